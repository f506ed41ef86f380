/*
 * Turns each projectile hit into a high-explosive area blast centred on the projectile's position
 * and owned by the projectile's source ship, using a freshly built explosion spec every time.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_kill_kannon_effect implements OnHitEffectPlugin{
    
    
    /**
     * Builds the spec: 0.1 s duration and a 75 radius with a 50 core, dealing 200 damage in the
     * core and falling to 100 at the edge. It also emits 35 orange particles of size 6–14 lasting
     * 0.5 s.
     */
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 200f;
        DamagingExplosionSpec spec = new DamagingExplosionSpec(
                0.1f,
                75f,
                50f,
                damage,
                damage / 2f,
                CollisionClass.MISSILE_NO_FF,
                CollisionClass.FIGHTER,
                6f,
                8f,
                .5f,
                35,
                Color.orange,
                Color.orange
                );
        spec.setDamageType(DamageType.HIGH_EXPLOSIVE);
        spec.setUseDetailedExplosion(true);
        spec.setSoundSetId("devastator_shell_exp_01");
        
        return spec;
    }
    
    
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // The blast spawns at the projectile's own location, not at the passed hit point.
        engine.spawnDamagingExplosion(createExplosionSpec(projectile.getWeapon()),
                projectile.getSource(),projectile.getLocation(),true);
        
        
    }
    
}
