/*
 * Runs each frame for a weapon, giving its ship one ls_melee_range_modifier listener and bringing
 * the weapon straight back whenever it is disabled; nothing happens once the ship is gone or dead.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.utils.ls_melee_range_modifier;

public class ls_deff_rolla_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    public ShipAPI enemy = null;
    private float angle = 0.0f;
    private float hp = 1000.0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (weapon.getShip() == null || !weapon.getShip().isAlive()) {
            return;
        }
        ShipAPI Ship = weapon.getShip();
        if (Ship != null) {


            // The class check stops a new listener being added on every frame.
            if (!Ship.hasListenerOfClass(ls_melee_range_modifier.class)) {
                Ship.addListener(new ls_melee_range_modifier());
            }
        }


        if (weapon.isDisabled()) {
            // Repair plus a reset to 1000 health undoes a disable on the same frame it is seen.
            weapon.repair();
            weapon.setCurrHealth(1000);
        }
    }
}
