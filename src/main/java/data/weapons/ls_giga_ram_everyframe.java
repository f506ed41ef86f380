/*
 * Animates a ram weapon every frame by sliding its sprite centre along Y, scaling the offset by
 * charge level while firing and by the remaining cooldown fraction otherwise. It also gives the
 * ship one ls_melee_range_modifier listener and restores the weapon whenever it is disabled.
 * Nothing happens once the ship is gone or dead.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.utils.ls_melee_range_modifier;

public class ls_giga_ram_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    public ShipAPI enemy = null;
    private float angle = 0.0f;
    private float hp = 1000.0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (weapon.getShip() == null || !weapon.getShip().isAlive()) {
            return;
        }
        ShipAPI Ship = weapon.getShip();

        float CD = weapon.getCooldown();
        float CDR = weapon.getCooldownRemaining();
        // Fraction of cooldown still left: 1 right after a shot and 0 when ready; for example, 0.5
        // s left of a 2 s cooldown gives 0.25.
        float CDRATE = CDR / CD;

        // Slide the ram sprite out while charging and back in during cooldown
        if (weapon.isFiring()) {
            // Charge level runs from 0 to 1, so the centre reaches -55 at full charge.
            weapon.getSprite().setCenterY(-55 * weapon.getChargeLevel());
        }

        if (!weapon.isFiring()) {
            // Continuing the example, a CDRATE of 0.25 puts the centre at -13.75, and it reaches 0
            // as the cooldown ends.
            weapon.getSprite().setCenterY(-55 * CDRATE);
        }


        if (Ship != null) {


            if (!Ship.hasListenerOfClass(ls_melee_range_modifier.class)) {
                Ship.addListener(new ls_melee_range_modifier());
            }
        }
        if (weapon.isDisabled()) {
            // Repairing and setting health to 1000 means a disable never outlasts the frame it is
            // noticed.
            weapon.repair();
            weapon.setCurrHealth(1000);
        }
    }
}
