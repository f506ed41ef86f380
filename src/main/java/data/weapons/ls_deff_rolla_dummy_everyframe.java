/*
 * Keeps a slave weapon locked to the ship's roller weapon every frame: it copies that weapon's
 * facing, fires for one frame whenever the roller fires, and undoes any disable by repairing
 * itself. It also makes sure the carrying ship has one ls_melee_range_modifier listener. The angle
 * field carries the last copied facing from frame to frame.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.utils.ls_melee_range_modifier;

import java.util.List;

public class ls_deff_rolla_dummy_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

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

            // Checking by class first keeps the ship at a single listener even though this runs
            // every frame.
            if (!Ship.hasListenerOfClass(ls_melee_range_modifier.class)) {
                Ship.addListener(new ls_melee_range_modifier());
            }
        }
        // Follow the angle of the roller weapon and mirror its firing
        List<WeaponAPI> weapons = Ship.getAllWeapons();
        // Every weapon that matches by slot id or weapon id overwrites angle, so with several
        // matches the last in list order wins; with none, angle keeps its previous value, starting
        // at 0.
        for (WeaponAPI r : weapons) {
            if (r.getSlot().getId().equals("Roller") || r.getId().equals("ls_mega_rolla")) {
                angle = r.getCurrAngle();
                hp = r.getCurrHealth();
                if (r.isFiring()) {
                    // The forced fire lasts one frame only, so the dummy fires on exactly those
                    // frames where the roller reports isFiring.
                    weapon.setForceFireOneFrame(true);
                }
            }
        }

        weapon.setCurrAngle(angle);
        if (weapon.isDisabled()) {
            // Repairing and resetting health to 1000 as soon as the weapon shows disabled means it
            // never stays disabled past the frame it is noticed.
            weapon.repair();
            weapon.setCurrHealth(1000);
        }
    }
}
