/*
 * Supplies fixed tooltip values: 4000, 1250, 50% and 20% for indices 0 to 3, and null for any
 * other index.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_ram_prow_ship extends BaseHullMod {


    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "4000";
        if (index == 1) return "1250";
        if (index == 2) return "50%";
        if (index == 3) return "20%";
        return null;
    }


}
