/*
 * Adjusts shield damage taken and the ship's time flow depending on which of ls_orky_override,
 * ls_orky and shield_shunt the variant carries.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_loadsa_generata extends BaseHullMod {

    public static float TIME_BONUS = 10f;
    public static float SHIELD_SHUNT_BONUS = 10f;
    public static float SHIELD_BONUS = 10f;

    @Override
    public void applyEffectsBeforeShipCreation (ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The shield change applies only when neither ls_orky_override nor shield_shunt is
        // present. Its multiplier is 1 - 10 * 0.01 = 0.9.
        if (!stats.getVariant().getHullMods().contains("ls_orky_override")
            && !stats.getVariant().getHullMods().contains("shield_shunt")) {
            stats.getShieldDamageTakenMult().modifyMult(id, 1-SHIELD_BONUS*0.01f);
        }

        // This block and the next together cover both cases of shield_shunt, so every ship with
        // ls_orky gets the 10% time bonus.
        if (stats.getVariant().getHullMods().contains("ls_orky")
        && stats.getVariant().getHullMods().contains("shield_shunt")) {
            stats.getTimeMult().modifyPercent(id, TIME_BONUS); //down here to still get effect when shield shunt is there

        }

        if (stats.getVariant().getHullMods().contains("ls_orky")
                && !stats.getVariant().getHullMods().contains("shield_shunt")) {
            stats.getTimeMult().modifyPercent(id, TIME_BONUS); //down here to still get effect when alone


        }
    }

    @Override
    public String getDescriptionParam (int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return  "" +(int)TIME_BONUS + "%";
        // SHIELD_SHUNT_BONUS appears only in description text and no stat is changed by it here.
        if (index == 1) return "" +(int)SHIELD_SHUNT_BONUS + "%";
        if (index == 2) return  "" +(int)SHIELD_BONUS + "%";
        return null;
    }
}
