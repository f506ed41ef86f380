/*
 * Raises maximum combat readiness by 10 percentage points and extends ballistic and energy weapon
 * range by a percent set by hull size. It also adds a tooltip section describing a per-ship group
 * bonus. getDescriptionParam reads the same size map, so the printed numbers match the applied
 * ones.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.Map;

public class ls_badmoons extends BaseHullMod {

    public static float MAX_CR = 0.1f;

    /**
     * Range percent per hull size: 10 for frigates, destroyers and fighters, 15 for cruisers and
     * capitals.
     */
    private static Map mag = new HashMap();

    static {
        mag.put(ShipAPI.HullSize.FRIGATE, 10f);
        mag.put(ShipAPI.HullSize.DESTROYER, 10f);
        mag.put(ShipAPI.HullSize.CRUISER, 15f);
        mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 15f);
        mag.put(ShipAPI.HullSize.FIGHTER, 10f);
    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A flat 0.1 on the 0–1 readiness scale, which placeholder 0 prints as "10%".
        stats.getMaxCombatReadiness().modifyFlat(id, MAX_CR);
        stats.getBallisticWeaponRangeBonus().modifyPercent(id, ((Float) mag.get(hullSize)).floatValue());
        stats.getEnergyWeaponRangeBonus().modifyPercent(id, ((Float) mag.get(hullSize)).floatValue());
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + (int) (MAX_CR * 100f) + "%";
        // Indices 1–3 print bare numbers; only 4 and 5 append "%".
        if (index == 1) return "" + ((Float) mag.get(ShipAPI.HullSize.FRIGATE)).intValue();
        if (index == 2) return "" + ((Float) mag.get(ShipAPI.HullSize.DESTROYER)).intValue();
        if (index == 3) return "" + ((Float) mag.get(ShipAPI.HullSize.CRUISER)).intValue();
        if (index == 4) return "" + ((Float) mag.get(ShipAPI.HullSize.CAPITAL_SHIP)).intValue() + "%";
        if (index == 5) return "" + ((Float) mag.get(ShipAPI.HullSize.FIGHTER)).intValue() + "%";
        return null;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        // Without a ship instance the extra section is omitted.
        if (ship == null) return;

        float pad = 10f;

        tooltip.addSectionHeading("人多势众加成", Alignment.TMID, 4f);

        // The 32-pixel icon block opened here collects the paragraphs below and is closed by
        // addImageWithText. Its 0.5% figures are fixed text, not read from any field.
        TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/ls_mob_rule.png", 32f);

        project.addPara("每艘提供 %s 的舰船会给此氏族舰船提供下列额外加成:", 0f, Misc.getHighlightColor(), "人多势众加成");

        project.addPara("在计算装甲减伤时，武器伤害提升 %s ", 6f, Misc.getHighlightColor(), "0.5%");
        project.addPara("导弹机动性提升 %s ", 6f, Misc.getHighlightColor(), "0.5%");


        tooltip.addImageWithText(pad);
    }
}
