/*
 * Gives each shot a chance to misfire and hurt the firing ship, with a small energy blast at the
 * weapon plus direct energy and EMP damage.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

public class ls_fantasy_blasta_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {


        // Misfire chance rises as the magazine empties
        float Explosion_Chance = 0.24f * (1f - (float) weapon.getAmmo() / (float) weapon.getMaxAmmo()) + (float) Math.random();

        // Worked through: with a full magazine the roll must exceed 0.99, a 1 percent chance; half
        // full adds 0.12, so rolls above 0.87 trigger, 13 percent; empty adds 0.24, 25 percent.
        if (Explosion_Chance > 0.99f) {
            // The blast is placed at the weapon on the firing ship, and the true flag lets it
            // damage that source ship.
            engine.spawnDamagingExplosion(createExplosionSpec(weapon), projectile.getSource(), weapon.getLocation(), true);
            // 200 energy damage and 50 EMP hit the firing ship at the weapon's location, bypassing
            // shields and not counting as soft flux.
            engine.applyDamage(projectile.getSource(), weapon.getLocation(), 200f, DamageType.ENERGY, 50f, true, false, projectile.getSource());
        }
    }

    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 100.0f;
        // Duration 0.1 s, radius 20, core 10, 100 damage at the core falling to 50 at the edge,
        // particles of size 4 plus up to 6 that last 0.5 s, and 40 particles.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(
                0.1f,
                20f,
                10f,
                damage,
                damage / 2f,
                CollisionClass.MISSILE_NO_FF,
                CollisionClass.PROJECTILE_FIGHTER,
                4f,
                6f,
                0.5f,
                40,
                Color.orange,
                Color.orange
        );

        spec.setDamageType(DamageType.ENERGY);
        spec.setUseDetailedExplosion(false);
        spec.setSoundSetId("hit_glancing_energy");
        return spec;
    }
}
