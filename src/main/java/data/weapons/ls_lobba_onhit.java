/*
 * On every hit, the projectile sets off an orange explosion at its own location, credited to its
 * source ship. The spec's core and edge damage are both 0, so the explosion adds its visual and
 * sound without extra damage. A new spec is built for each hit.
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

public class ls_lobba_onhit implements OnHitEffectPlugin {

    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 0f;

        // Lasts 0.1 seconds, with radius 30 and core radius 20. It uses MISSILE_NO_FF collision,
        // and FIGHTER against fighters. It shows 35 orange particles of size 4 to 8, each lasting
        // 0.9 seconds.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f, 30f, 20f, damage, damage / 2f,
            CollisionClass.MISSILE_NO_FF, CollisionClass.FIGHTER, 4f,
            4f, 0.9f, 35, Color.orange, Color.orange);

        spec.setDamageType(DamageType.HIGH_EXPLOSIVE);
        spec.setUseDetailedExplosion(false);
        spec.setSoundSetId("devastator_shell_exp_01");
        return spec;
    }
    
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Spawns at the projectile's location rather than the given hit point.
        engine.spawnDamagingExplosion(createExplosionSpec(projectile.getWeapon()), projectile.getSource(), projectile.getLocation(), true);
    }
}
