/*
 * Lowers crew losses and improves the state in which the ship is recovered. It does so through
 * named dynamic stat modifiers for instant repair and for recovery hull and CR bounds.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_ramshackle extends BaseHullMod {
    public static float MIN_HULL = 20;
    public static float MAX_HULL = 40;
    public static float MIN_CR = 20;
    public static float MAX_CR = 40;
    public static float REPAIR_FRACTION = .30f;
    public static float CREW_LOSS_REDUCTION = 25f;


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Crew loss becomes 1 - 25 × 0.01 = 0.75. The recovery bounds are fractions: 20 becomes
        // 0.2 and 40 becomes 0.4, for hull and CR alike. The instant repair fraction gains a flat
        // 0.30.
        stats.getCrewLossMult().modifyMult(id, 1f - CREW_LOSS_REDUCTION * .01f);
        stats.getDynamic().getMod("insta_repair_fraction").modifyFlat(id, REPAIR_FRACTION);
        stats.getDynamic().getMod("ship_recovery_hull_min").modifyFlat(id, MIN_HULL * .01f);
        stats.getDynamic().getMod("ship_recovery_hull_max").modifyFlat(id, MAX_HULL * .01f);
        stats.getDynamic().getMod("ship_recovery_cr_min").modifyFlat(id, MIN_CR * .01f);
        stats.getDynamic().getMod("ship_recovery_cr_max").modifyFlat(id, MAX_CR * .01f);
    }

    @Override
    public String getDescriptionParam(final int index, final ShipAPI.HullSize hullSize) {
        // Only MIN_HULL and MAX_CR appear in the text, and MAX_HULL and MIN_CR have no index.
        // Index 3 gives (int)(0.30 × 100) = 30%.
        if (index == 0) {
            return "" + (int) CREW_LOSS_REDUCTION + "%";
        }
        if (index == 1) {
            return "" + (int) MIN_HULL + "%";
        }
        if (index == 2) {
            return "" + (int) MAX_CR + "%";
        }
        if (index == 3) {
            return "" + (int) (REPAIR_FRACTION * 100f) + "%";
        }
        return null;
    }
}
