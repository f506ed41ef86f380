/*
 * Extends peak combat readiness time by 30% and shortens overload duration to 75% of normal; the
 * description prints both figures.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_baa extends BaseHullMod {

    public static float MOBILITY_BONUS = 0.3f;
    public static float PEAK_CR_BONUS = 30f;
    public static float OVERLOAD_DURATION_BONUS = 0.25f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getPeakCRDuration().modifyPercent(id, PEAK_CR_BONUS);
        // 1 - 0.25 gives a ×0.75 multiplier on overload time.
        stats.getOverloadTimeMod().modifyMult(id, 1f - OVERLOAD_DURATION_BONUS);

    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) {
            return "" + Math.round(PEAK_CR_BONUS) + "%";
        } else if (index == 1) {
            // The 0.25 fraction is printed as "25%"; index 0 prints "30%".
            return "" + Math.round(OVERLOAD_DURATION_BONUS * 100f) + "%";
        }
        return null;
    }
}
