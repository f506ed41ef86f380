/*
 * Halves the phase timer multiplier and keeps phased speed up as flux rises, but cuts top speed
 * whenever the cloak is on. The stats are set once before ship creation, and the speed cut is
 * switched on or off every combat frame.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_orky_sub extends BaseHullMod {

    public static float phaseMult = 0.5f;
    public static float phasesSpeedMult = 0.8f;

    public static float FLUX_THRESHOLD_INCREASE_PERCENT = 1.0f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {


        stats.getDynamic().getStat("phase_time_mult").modifyMult(id, phaseMult);


        // Adds a full 1.0 to the flux level at which phased speed reaches its minimum, so rising
        // flux does not slow the ship.
        stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").modifyFlat(id, FLUX_THRESHOLD_INCREASE_PERCENT);


    }


    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Because this is checked every frame, the 0.8 speed multiplier under ls_sub is removed as
        // soon as the cloak turns off. A ship without a phase cloak is never slowed.
        if (ship.getPhaseCloak() != null && ship.getPhaseCloak().isOn()) {
            ship.getMutableStats().getMaxSpeed().modifyMult("ls_sub", phasesSpeedMult);
        } else {
            ship.getMutableStats().getMaxSpeed().unmodify("ls_sub");
        }

    }


    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return Math.round(phaseMult * 100) + "%";
        if (index == 1) return Math.round(phasesSpeedMult * 100) + "%";
        if (index == 2) return "航速不会随着幅能增加降低";

        return null;
    }
}
