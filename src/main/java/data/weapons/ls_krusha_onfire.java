/*
 * On each shot this spawns one extra projectile, picked from the ship's target and a random roll.
 * With no target, or a roll above 0.75, it is ls_boom_shell. Against a raised shield beyond 600 it
 * is ls_shield_breaka. Against a close frigate or destroyer, or any fighter, it is a spread of six
 * ls_kanister_frag. In every other case it is ls_boom_shell. Each branch returns right after it
 * spawns, so only one of these outcomes happens per shot.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_krusha_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if (weapon.getShip() == null) {
            return;
        }
        
        // Delay loading shell type until launch so we can use conditions
        float effect_roll = (float) Math.random();
        ShipAPI ship = weapon.getShip();
        float facing = projectile.getFacing();
        Vector2f location = projectile.getLocation();
        // Passed as the spawn velocity to every shell below.
        Vector2f velocity = new Vector2f();
        
        // The fired projectile's velocity, rotated by the gap between its facing and the barrel
        // angle; when the two match, the rotation is 0 and it is the projectile's own velocity.
        VectorUtils.rotate(projectile.getVelocity(),facing - weapon.getCurrAngle(),velocity);
 

        ShipAPI target = ship.getShipTarget();
        
        if(target == null) {
            engine.spawnProjectile(ship, projectile.getWeapon(), "ls_boom_shell", location, facing, velocity);
            return;
        } 
        
        // Math.random gives a value in [0,1), so about a quarter of targeted shots end here. For
        // example, a roll of 0.8 spawns a boom shell, while 0.6 goes on to the range checks.
        if(effect_roll > 0.75f) {
            engine.spawnProjectile(ship, projectile.getWeapon(), "ls_boom_shell", location, facing, velocity);
            return;
        }

        Vector2f target_loc = target.getLocation();
        Vector2f weapon_loc = weapon.getLocation();
        float range = MathUtils.getDistance(target_loc, weapon_loc);

        // Both conditions must hold. A shielded target at 650 is decided here; the same target at
        // 500 falls through to the hull-size check.
        if((target.getShield() != null && target.getShield().isOn()) && range > 600f) {      
            // Finds the point on the target's bounds nearest the weapon, which tells whether the
            // facing side is covered by the shield arc.
            Vector2f target_point = CollisionUtils.getNearestPointOnBounds(weapon_loc, target);
            if(target.getShield().isWithinArc(target_point)){  //in a shield
                engine.spawnProjectile(ship, projectile.getWeapon(), "ls_shield_breaka", location, facing, velocity);
                return;
            } else if (!target.getShield().isWithinArc(target_point) && effect_roll < 0.5f){   // not in shield arc, must be at range
                engine.spawnProjectile(ship, projectile.getWeapon(), "ls_shield_breaka", location, facing, velocity);
                return;
            } else {
                engine.spawnProjectile(ship, projectile.getWeapon(), "ls_boom_shell", location, facing, velocity);
                return;
            }
        }
    
        // Because && binds tighter than ||, a fighter takes this branch at any range, while a
        // frigate or destroyer takes it only within 700.
        if(range <= 700f && (target.getHullSize() == ShipAPI.HullSize.FRIGATE || target.getHullSize() == ShipAPI.HullSize.DESTROYER) || target.getHullSize() == ShipAPI.HullSize.FIGHTER) {
            // Each frag gets its own random heading within 12 degrees of the barrel; with the
            // barrel at 90, headings fall between 78 and 102. All frags start at fire point 0.
            engine.spawnProjectile(weapon.getShip(), weapon, "ls_kanister_frag", weapon.getFirePoint(0), MathUtils.getRandomNumberInRange(weapon.getCurrAngle() - 12f, weapon.getCurrAngle() + 12f), velocity);
            velocity.scale(0.9f + MathUtils.getRandomNumberInRange(0f,0.1f));
            engine.spawnProjectile(weapon.getShip(), weapon, "ls_kanister_frag", weapon.getFirePoint(0), MathUtils.getRandomNumberInRange(weapon.getCurrAngle() - 12f, weapon.getCurrAngle() + 12f),velocity);
            velocity.scale(0.9f + MathUtils.getRandomNumberInRange(0f,0.1f));
            engine.spawnProjectile(weapon.getShip(), weapon, "ls_kanister_frag", weapon.getFirePoint(0), MathUtils.getRandomNumberInRange(weapon.getCurrAngle() - 12f, weapon.getCurrAngle() + 12f),velocity);
            velocity.scale(0.9f + MathUtils.getRandomNumberInRange(0f,0.1f));
            engine.spawnProjectile(weapon.getShip(), weapon, "ls_kanister_frag", weapon.getFirePoint(0), MathUtils.getRandomNumberInRange(weapon.getCurrAngle() - 12f, weapon.getCurrAngle() + 12f),velocity);
            velocity.scale(0.9f + MathUtils.getRandomNumberInRange(0f,0.1f));
            engine.spawnProjectile(weapon.getShip(), weapon, "ls_kanister_frag", weapon.getFirePoint(0), MathUtils.getRandomNumberInRange(weapon.getCurrAngle() - 12f, weapon.getCurrAngle() + 12f),velocity);
            velocity.scale(0.9f + MathUtils.getRandomNumberInRange(0f,0.1f));
            engine.spawnProjectile(weapon.getShip(), weapon, "ls_kanister_frag", weapon.getFirePoint(0), MathUtils.getRandomNumberInRange(weapon.getCurrAngle() - 12f, weapon.getCurrAngle() + 12f),velocity);
            return;
        } else {
            engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_boom_shell", location, facing, velocity); 
            return;
        }
    }
}
