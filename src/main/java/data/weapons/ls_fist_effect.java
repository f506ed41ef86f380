/*
 * When a projectile hits a ship, this pushes that ship along the projectile's facing and plays a
 * zero-damage explosion at the projectile for its look and sound. Non-ship targets get neither
 * effect.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_fist_effect implements OnHitEffectPlugin {

    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        // With maximum and minimum damage both 0, the blast deals nothing and serves only for its
        // visuals and sound set.
        float damage = 0.0f;
        // Arguments: 0.1 s, radius 5, core 2, particles of size 4 plus up to 3 that last 1 s, 42
        // particles, green particles and an orange explosion.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(
                0.1f,
                5f,
                2f,
                damage,
                damage / 2f,
                CollisionClass.MISSILE_NO_FF,
                CollisionClass.FIGHTER,
                4f,
                3f,
                1f,
                42,
                Color.green,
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
        if (target instanceof ShipAPI) {
            // The direction is the projectile's facing in degrees, and 40 is the force pushed
            // along it.
            CombatUtils.applyForce(target, projectile.getFacing(), 40f);
            engine.spawnDamagingExplosion(createExplosionSpec(projectile.getWeapon()), projectile.getSource(),
                    projectile.getLocation(), true);

        }


    }
}
