/*
 * Strengthens the front of the armor grid at a cost in speed and turning. Before creation it
 * applies the movement penalties unless ls_orky is installed, and it adds 10% hull when the mod is
 * built in as an S-mod. After creation it multiplies the front armor cells by FRONT_ARMOR_MULT.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_ramming_gob extends BaseHullMod {
    public static float FRONT_ARMOR_MULT = 1.15f;
    public static float FRONT_PERCENTAGE = 0.20f;
    public static float SPEED_PENALTY = 10;
    public static float TURN_PENALTY = 25;
    public static float S_Bonus = 10;


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if (!stats.getVariant().getHullMods().contains("ls_orky")) {
            // Speed and acceleration get 1 - 10 × 0.01 = 0.9. Turn acceleration and maximum turn
            // rate get 1 - 25 × 0.01 = 0.75.
            stats.getMaxSpeed().modifyMult(id, 1f - SPEED_PENALTY * .01f);
            stats.getAcceleration().modifyMult(id, 1f - SPEED_PENALTY * .01f);
            stats.getTurnAcceleration().modifyMult(id, 1f - TURN_PENALTY * .01f);
            stats.getMaxTurnRate().modifyMult(id, 1f - TURN_PENALTY * .01f);
        }
        boolean sMod = isSMod(stats);

        if (sMod) {

            // S_Bonus is a percent modifier, so hull rises by 10% of its value.
            stats.getHullBonus().modifyPercent(id, S_Bonus);

        }
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if (ship == null)
            return;

        float[][] armorGrid = ship.getArmorGrid().getGrid();
        int armorCellX = armorGrid.length;
        int armorCellY = armorGrid[0].length;
        // The grid is indexed [x][y], and the row count comes from column 0. Cells with y at or
        // above this index are boosted. With 10 rows, (int)(10 × 0.8) = 8, so rows 8 and 9 get
        // ×1.15.
        int frontThreshold = (int) (armorCellY * (1 - FRONT_PERCENTAGE));

        // Only the front rows of the armor grid get the bonus
        for (int x = 0; x < armorCellX; x++) {
            for (int y = 0; y < armorCellY; y++) {
                if (y >= frontThreshold) {
                    float currentArmorValue = ship.getArmorGrid().getArmorValue(x, y);
                    ship.getArmorGrid().setArmorValue(x, y, currentArmorValue * FRONT_ARMOR_MULT);
                }
            }
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) {
            return "" + Math.round((FRONT_ARMOR_MULT - 1f) * 100f) + "%";
        }
        if (index == 1) {
            return "" + (int) SPEED_PENALTY + "%";
        }
        if (index == 2) {
            return "" + (int) TURN_PENALTY + "%";
        }
        return null;
    }

    @Override
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + (int) S_Bonus + "%";
        return null;
    }
}
