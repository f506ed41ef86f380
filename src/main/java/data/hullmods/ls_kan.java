/*
 * Raises weapon and engine durability on ships that lack ls_orky, and on those ships removes
 * ls_ard_case with a warning. After the ship is built, it attaches a single ls_KanDamageListener.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.utils.ls_KanDamageListener;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_kan extends BaseHullMod {

    public static final float DURABILITY_MULT = 100.0f;
    public static final float DURABILITY_MULT_FRIGATE = 50.0f;


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableStats, String id){
        if (! mutableStats.getVariant().getHullMods().contains("ls_orky")){
        mutableStats.getWeaponHealthBonus().modifyPercent(id,DURABILITY_MULT_FRIGATE); 
        mutableStats.getEngineHealthBonus().modifyPercent(id,DURABILITY_MULT_FRIGATE); 

        if (hullSize != ShipAPI.HullSize.FRIGATE){
            // The same id is reused here, so on larger hulls this 100% entry replaces the 50%
            // applied just above.
            mutableStats.getWeaponHealthBonus().modifyPercent(id,DURABILITY_MULT); 
            mutableStats.getEngineHealthBonus().modifyPercent(id,DURABILITY_MULT);
        }

        // This check sits inside the ls_orky test, so ls_ard_case is stripped only from ships
        // without ls_orky.
        if (mutableStats.getVariant().getHullMods().contains("ls_ard_case")) {
        MagicIncompatibleHullmods.removeHullmodWithWarning(
                mutableStats.getVariant(),
                "ls_ard_case",
                    "ls_kan");
        }
        }
    }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated calls from adding a second damage listener to the
            // same ship.
            if (!ship.hasListenerOfClass(ls_KanDamageListener.class)) {
                ship.addListener(new ls_KanDamageListener());
            }
        }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return Math.round(DURABILITY_MULT) + "%";
        if (index == 1) return Math.round(DURABILITY_MULT_FRIGATE) + "%";

        // Indices 2 and 3 are fixed text that is not tied to any constant here.
        if (index == 2) return "10%";
        if (index == 3) return "25%";
        return null;
    }
}
