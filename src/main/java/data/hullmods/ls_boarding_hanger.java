/*
 * Sets four "converted_hangar" dynamic stat keys to a flat 1 and halves fighter wing range. The
 * after-creation hook only returns on a null ship, and the single description parameter is
 * Fighter_Range_Mult as a percent, "50%".
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_boarding_hanger extends BaseHullMod {
    public static float Fighter_Range_Mult = 0.5f;
    public static float REAR_ARMOR_MULT=0.85f;
    public static float FRONT_PERCENTAGE=0.2f;
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Each key gets the same flat 1 under this hullmod's id, one call per key.
        stats.getDynamic().getMod("converted_hangar_no_crew_increase").modifyFlat(id,1f);
        stats.getDynamic().getMod("converted_hangar_no_rearm_increase").modifyFlat(id,1f);
        stats.getDynamic().getMod("converted_hangar_no_dp_increase").modifyFlat(id,1f);
        stats.getDynamic().getMod("converted_hangar_no_refit_penalty").modifyFlat(id,1f);
        // Multiplier 0.5: a wing range of 4000 becomes 2000.
        stats.getFighterWingRange().modifyMult(id, Fighter_Range_Mult);

    }
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if(ship==null)return;

    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return (int) (Fighter_Range_Mult * 100f) + "%";
        return null;
    }
}
