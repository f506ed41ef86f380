/*
 * Gives this weapon one extra round each time the ship system turns on, but only on the
 * ls_onihime_bm hull.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_ramblaster_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    Boolean Reloaded = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (weapon.getShip() != null && weapon.getShip().isAlive()) {
            if (!weapon.getShip().getHullSpec().getHullId().equals("ls_onihime_bm")) {
                return;
            }
            // Reloaded limits this to once per activation: one round is added on the first frame
            // the system is on, capped at max ammo. The flag is re-armed when the system turns
            // off.
            if (weapon.getShip().getSystem().isOn() && !Reloaded) {
                weapon.setAmmo(Math.min(weapon.getMaxAmmo(), weapon.getAmmo() + 1));
                Reloaded = true;
                
            }
            if (!weapon.getShip().getSystem().isOn() && Reloaded) {

                Reloaded = false;
            }

        }

    }

}
