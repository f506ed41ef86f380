/*
 * Armor hullmod for ships carrying ls_orky. It adds a large flat armor bonus per hull size plus a
 * percent bonus, but cuts effective armor and the minimum armor fraction to a tenth and raises
 * shield damage taken. As an S-mod it adds high-explosive and fragmentation damage penalties, a
 * shield upkeep penalty and a bigger armor percent. isApplicableToShip and getUnapplicableReason
 * gate installation, applyEffectsBeforeShipCreation applies the stats and drops heavyarmor, and
 * the description methods print the same constants.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.utils.I18nUtil;

import java.util.HashMap;
import java.util.Map;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_ard_case extends BaseHullMod {
    public static float ARMOR_MULT = 0.1f;
    public static float ARMOR_BONUS_PERCENT = 200f;
    public static float SHIELD_PENALTY = 40f;
    /**
     * Holds flat armor by hull size for exactly the four sizes isApplicableToShip admits;
     * getDescriptionParam reads placeholders 2–5 from it.
     */
    private static Map mag = new HashMap();

    static {
        mag.put(ShipAPI.HullSize.FRIGATE, 500f);
        mag.put(ShipAPI.HullSize.DESTROYER, 1200f);
        mag.put(ShipAPI.HullSize.CRUISER, 2000f);
        mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 3000f);
    }
    public static float SMOD_DAM_PENALTY = 25f;
    public static float SMOD_SHIELD_PENALTY = 20f;
    public static float SMOD_SHIELD_DAMAGE_PENALTY =60f;
    public static float SMOD_ARMOR_BONUS = 250f;
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A cruiser gets +2000 flat and +200%, but only 10% of the result counts as effective
        // armor, and the minimum armor fraction is scaled by 0.1 as well.
        stats.getArmorBonus().modifyFlat(id, (Float)mag.get(hullSize));
        stats.getArmorBonus().modifyPercent(id, ARMOR_BONUS_PERCENT);
        stats.getEffectiveArmorBonus().modifyMult(id, ARMOR_MULT);
        stats.getMinArmorFraction().modifyMult(id, ARMOR_MULT);
        stats.getShieldDamageTakenMult().modifyPercent(id, SHIELD_PENALTY);
        boolean sMod = isSMod(stats);
        if (sMod) {
            // 1 + 25 × 0.01 gives ×1.25 high-explosive and fragmentation damage taken.
            stats.getHighExplosiveDamageTakenMult().modifyMult(id, 1f + SMOD_DAM_PENALTY * 0.01f);
            stats.getFragmentationDamageTakenMult().modifyMult(id, 1f + SMOD_DAM_PENALTY * 0.01f);
            // Reusing the id on a stat already modified above replaces the +40% entry with +60%
            // rather than adding to it.
            stats.getShieldDamageTakenMult().modifyPercent(id, SMOD_SHIELD_DAMAGE_PENALTY);
            stats.getShieldUpkeepMult().modifyPercent(id, SMOD_SHIELD_PENALTY);
            // The same id also replaces the earlier +200% armor percent with +250%.
            stats.getArmorBonus().modifyPercent(id, SMOD_ARMOR_BONUS);
        }

        // 移除不兼容船身插件：重甲
        if (stats.getVariant().getHullMods().contains("heavyarmor")) {
            // heavyarmor is dropped with a warning naming ls_ard_case as the cause.
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    stats.getVariant(),
                    "heavyarmor",
                    "ls_ard_case"
            );
        }


        // 如果ls_ard_case和heavyarmor并存，则移除ls_ard_case
        if (stats.getVariant().getHullMods().contains("ls_ard_case") &&
                stats.getVariant().getHullMods().contains("heavyarmor")
        ) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    stats.getVariant(),
                    "ls_ard_case",
                    "heavyarmor"
            );
        }
    }


    public boolean isApplicableToShip(ShipAPI ship) {
        if (ship.getVariant().hasHullMod("ls_orky")) {
            // Needs ls_orky and a frigate-to-capital hull; fighters and any other size are
            // refused.
            return ship.getHullSize().equals(ShipAPI.HullSize.FRIGATE)
                    || ship.getHullSize().equals(ShipAPI.HullSize.DESTROYER)
                    || ship.getHullSize().equals(ShipAPI.HullSize.CRUISER)
                    || ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP);
        }
        return false;
    }

    public String getUnapplicableReason(ShipAPI ship) {
        if (!ship.getVariant().hasHullMod("ls_orky")) {
            // Only a missing ls_orky gets a reason text, looked up through I18nUtil; otherwise
            // null.
            return I18nUtil.getHullModString("LS_HullModRequireBasicMod");
        }
        return null;
    }



    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Placeholders 0–6 are: 10% effective armor (100 × 0.1), +200%, the flat bonuses
        // 500/1200/2000/3000, and the 40% shield penalty.
        if (index == 0) return "" + (int) (100 * ARMOR_MULT) + "%";
        if (index == 1) return "" + (int) ARMOR_BONUS_PERCENT + "%";
        if (index == 2) return "" + ((Float)mag.get(ShipAPI.HullSize.FRIGATE)).intValue();
        if (index == 3) return "" + ((Float)mag.get(ShipAPI.HullSize.DESTROYER)).intValue();
        if (index == 4) return "" + ((Float)mag.get(ShipAPI.HullSize.CRUISER)).intValue();
        if (index == 5) return "" + ((Float)mag.get(ShipAPI.HullSize.CAPITAL_SHIP)).intValue();
        if (index == 6) return "" + (int) SHIELD_PENALTY + "%";
        return null;
    }




    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        // S-mod placeholders: 25% damage penalty, 20% shield upkeep, 250% armor.
        if (index == 0) return "" + (int) SMOD_DAM_PENALTY + "%";
        if (index == 1) return "" + (int) SMOD_SHIELD_PENALTY + "%";
        if (index == 2) return "" + (int) SMOD_ARMOR_BONUS + "%";

        return null;
    }

    public boolean isSModEffectAPenalty() {
        return true;
    }
}
