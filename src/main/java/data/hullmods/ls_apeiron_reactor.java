/*
 * Speeds up the ship's own time flow by 20 percent.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_apeiron_reactor extends BaseHullMod {
    public static float TIME_BONUS = 20f;
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getTimeMult().modifyPercent(id, TIME_BONUS);
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Placeholder 0 is the bonus cut to an int with a percent sign, "20%"; every other index
        // gets null.
        if (index == 0) return "" + (int) TIME_BONUS + "%";
        return null;
    }
}
