/*
 * On each shot, when the magazine is at least half full, has a 20% chance of also spawning a
 * ls_mini_rokkit_pod projectile from the fired shot's position and facing.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_kombi_onfire implements OnFireEffectPlugin {
    
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        //small chance of firing submunition if ammo percent are over 50%
        float THRESHOLD = .5f;
        float BASE_CHANCE = .2f;
        
        //Calculate chance to launch submunition
        float magazineRatioRemaining = (float) weapon.getAmmo() / (float) weapon.getMaxAmmo();
    
        //below half ammo, no submunition
        if (magazineRatioRemaining < THRESHOLD) {
            return;
        }
        
        float facing = projectile.getFacing();
        Vector2f location = projectile.getLocation();
        Vector2f velocity = new Vector2f();
        
        // the submunition's velocity: the projectile's, rotated by the difference between its facing
        // and the weapon angle
        VectorUtils.rotate(projectile.getVelocity(), facing - weapon.getCurrAngle(), velocity);
        
        if (Math.random() < BASE_CHANCE) {
            // The submunition is owned by the weapon's ship and is passed the velocity built
            // above.
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_mini_rokkit_pod", location, facing, velocity);
        }
        
    }
    
}
