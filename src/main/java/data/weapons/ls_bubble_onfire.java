/*
 * Swaps each fired shot for one of three bubble projectiles, chosen at random by size. The fired
 * projectile's velocity is first rotated in place by its facing minus the weapon's current angle.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_bubble_onfire implements OnFireEffectPlugin {
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float effect_roll = (float) Math.random();
        float facing = projectile.getFacing();
        Vector2f location = projectile.getLocation();
        Vector2f velocity = new Vector2f();
        VectorUtils.rotate(projectile.getVelocity(), facing - weapon.getCurrAngle(), projectile.getVelocity());
        // The roll is uniform in [0, 1): 30% small, 40% medium, and 30% big. A zero vector is
        // passed as the added velocity.
        if (effect_roll >= 0.7f) {
            //0.7-1.0
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_bubble_chukka_small", location, facing, velocity);
        }
        if (effect_roll < 0.7f && effect_roll >= 0.3f) {
            //0.3-0.7
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_bubble_chukka_med", location, facing, velocity);
        }
        if (effect_roll < 0.3f) {
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_bubble_chukka_big", location, facing, velocity);
        }
    }


}
