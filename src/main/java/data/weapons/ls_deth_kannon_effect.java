/*
 * On every hit, spawns a fixed high-explosive blast at the projectile's position, credited to the
 * firing ship. The blast comes from a DamagingExplosionSpec built fresh on each call; the weapon
 * handed in changes none of its values.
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

public class ls_deth_kannon_effect implements OnHitEffectPlugin {

    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 750.0f;
        // Arguments in order: 0.1 s duration, 200 radius, 100 core radius, 750 damage at the core
        // falling to 375 at the edge, a no-friendly-fire collision class with a fighter class for
        // fighter sources, particles of size 8 plus up to 12 that last 0.5 s, 50 particles, and
        // orange for both particles and explosion.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(
                0.1f,
                200f,
                100f,
                damage,
                damage / 2f,
                CollisionClass.MISSILE_NO_FF,
                CollisionClass.FIGHTER,
                8f,
                12f,
                0.5f,
                50,
                Color.orange,
                Color.orange
        );
        spec.setDamageType(DamageType.HIGH_EXPLOSIVE);
        spec.setUseDetailedExplosion(true);
        spec.setSoundSetId("devastator_shell_exp_01");
        return spec;
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target,
                      Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // The blast is centred on the projectile's location rather than the reported hit point,
        // and the true flag lets it damage its source ship too.
        engine.spawnDamagingExplosion(createExplosionSpec(projectile.getWeapon()), projectile.getSource(),
                projectile.getLocation(), true);

    }
}
