/*
 * When the gun fires, this spawns one extra projectile whose weapon id is picked at random from
 * five, at the shot's position and facing. The roll is drawn once and split into bands with no
 * gaps or overlaps, so every shot triggers exactly one spawn.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_deffgun_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

        float effect_roll = (float) Math.random();

        float facing = projectile.getFacing();
        Vector2f location = projectile.getLocation();

        Vector2f velocity = new Vector2f();
        // Rotates the original projectile's own velocity in place by the gap between its facing
        // and the weapon's current angle; the spawned projectiles are given the separate velocity
        // vector created above, which stays zero.
        VectorUtils.rotate(projectile.getVelocity(), facing - weapon.getCurrAngle(), projectile.getVelocity());

        // Spawn one random projectile type based on the roll
        if (effect_roll >= 0.9f) {
            // The bands split the odds as 10 percent flak, 20 percent each for arbalest, heavyac
            // and shredder, and 30 percent heavymortar; a roll of 0.75, for example, falls in the
            // arbalest band.
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "flak", location, facing, velocity);
        }

        if (effect_roll < 0.9f && effect_roll >= 0.7f) {
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "arbalest", location, facing, velocity);
        }

        if (effect_roll < 0.7f && effect_roll >= 0.5f) {
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "heavyac", location, facing, velocity);

        }


        if (effect_roll < 0.5f && effect_roll >= 0.3f) {
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "shredder", location, facing, velocity);

        }

        if (effect_roll < 0.3f) {
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "heavymortar", location, facing, velocity);
        }


    }
}
