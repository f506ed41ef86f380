/*
 * When the weapon fires, spawns a squig projectile at the shot's position and facing, owned by the
 * firing ship. It spawns "ls_bile_squig" when the ship's target is neither a fighter nor a
 * frigate, and "ls_bomb_squig" when the target is one of those or there is no target. The squig is
 * given a zero velocity vector.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_squig_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine)
    {

        // A squig needs an owning ship, so firing from a weapon with no ship spawns nothing.
        if(weapon.getShip()==null)
        {
            return;
        }


        float facing = projectile.getFacing();
        Vector2f location = projectile.getLocation();
        Vector2f velocity = new Vector2f();
        // Turns the fired projectile's velocity in place by the gap between its facing and the
        // weapon's current angle; with a facing of 95 and the weapon at 90, it turns by 5 degrees.
        VectorUtils.rotate(projectile.getVelocity(),facing-weapon.getCurrAngle(),projectile.getVelocity());


        //bile squigs for targets larger than frigates, bomb squigs otherwise
        if(weapon.getShip().getShipTarget() != null)
        {
            // Any hull size other than these two, such as a destroyer, gets the bile squig.
            if((weapon.getShip().getShipTarget().getHullSize() != ShipAPI.HullSize.FIGHTER)
               && (weapon.getShip().getShipTarget().getHullSize() != ShipAPI.HullSize.FRIGATE)
            )
            {
                engine.spawnProjectile(
                        weapon.getShip(),
                        projectile.getWeapon(),
                        "ls_bile_squig",
                        location,
                        facing,
                        velocity
                );
            }

            else {


                engine.spawnProjectile(
                        weapon.getShip(),
                        projectile.getWeapon(),
                        "ls_bomb_squig",
                        location,
                        facing,
                        velocity
                );

            }
        }

        else
        {
            // With no ship target, the bomb squig is the default.
            engine.spawnProjectile(
                    weapon.getShip(),
                    projectile.getWeapon(),
                    "ls_bomb_squig",
                    location,
                    facing,
                    velocity
            );

        }
    }

}
