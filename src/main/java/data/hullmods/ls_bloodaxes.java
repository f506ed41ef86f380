/*
 * For every hull except fighters, cuts sensor profile to 80% and adds a size-dependent flat amount
 * to the "electronic_warfare_flat" dynamic stat; after creation it attaches one
 * ls_BloodAxeListener per ship. Two static maps keyed by HullSize feed both the stat change and
 * the numbered tooltip parameters. An extra tooltip section, drawn only when a ship is present,
 * adds a heading with an image-and-text block.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.utils.ls_BloodAxeListener;

import java.util.HashMap;
import java.util.Map;

public class ls_bloodaxes extends BaseHullMod {
    public static final float DAMAGE_BUFF_MULT = 0.9f;
    public static final float SENSOR_MULT = 0.2f;
    public static final float FIGHTER_DMG_BUFF = 20f;

    /**
     * Raw map from HullSize to Float; readers cast and unbox the value, so a size missing from it
     * would fail with a null unboxing.
     */
    private static Map ecm_mag = new HashMap(); // ecm 大小

    static {
        ecm_mag.put(ShipAPI.HullSize.FRIGATE, 0.5f);
        ecm_mag.put(ShipAPI.HullSize.DESTROYER, 1f);
        ecm_mag.put(ShipAPI.HullSize.CRUISER, 1.5f);
        ecm_mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 2f);
        ecm_mag.put(ShipAPI.HullSize.FIGHTER, 0f);
    }

    /**
     * Within this class these distances are only read by getDescriptionParam for display.
     */
    private static Map range_mag = new HashMap();

    static {
        range_mag.put(ShipAPI.HullSize.FRIGATE, 600f);
        range_mag.put(ShipAPI.HullSize.DESTROYER, 800f);
        range_mag.put(ShipAPI.HullSize.CRUISER, 1000f);
        range_mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 1200f);
        range_mag.put(ShipAPI.HullSize.FIGHTER, 300f);
    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Fighters are skipped entirely, so their 0 entry in ecm_mag is never applied.
        if (!hullSize.equals(ShipAPI.HullSize.FIGHTER)) {
            stats.getSensorProfile().modifyMult(id,1f - SENSOR_MULT);
            // The cast unboxes the map value; for example, a cruiser adds 1.5 to the flat stat and
            // a capital ship adds 2.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id,(float)ecm_mag.get(hullSize));
        }
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The class check keeps repeated calls for the same ship from stacking a second listener.
        if (!ship.hasListenerOfClass(ls_BloodAxeListener.class)) {
            ship.addListener(new ls_BloodAxeListener());
        }
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return SENSOR_MULT * 100f + "%";
        if (index == 1) return ""+ecm_mag.get(ShipAPI.HullSize.FRIGATE);
        if (index == 2) return ""+ecm_mag.get(ShipAPI.HullSize.DESTROYER);
        if (index == 3) return ""+ecm_mag.get(ShipAPI.HullSize.CRUISER);
        if (index == 4) return ""+ecm_mag.get(ShipAPI.HullSize.CAPITAL_SHIP);
        if (index == 5) return ""+((Float)range_mag.get(ShipAPI.HullSize.FIGHTER)).intValue();
        if (index == 6) return ""+((Float)range_mag.get(ShipAPI.HullSize.FRIGATE)).intValue();
        if (index == 7) return ""+((Float)range_mag.get(ShipAPI.HullSize.DESTROYER)).intValue();
        if (index == 8) return ""+((Float)range_mag.get(ShipAPI.HullSize.CRUISER)).intValue();
        // Index 9 appends a whole sentence after the capital-ship distance, so the description
        // text ends at that placeholder.
        if (index == 9) return ""+((Float)range_mag.get(ShipAPI.HullSize.CAPITAL_SHIP)).intValue()+"su 或更远的敌人舰船的非导弹武器造成的伤害减少 10%";
        return null;
    }
        public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
            // With no ship, as in a spec-only tooltip, the extra section is not drawn.
            if (ship == null) return;
            float pad = 10f;
            tooltip.addSectionHeading("人多势众加成", Alignment.TMID, 4f);
            TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/ls_mob_rule.png", 32f);
            project.addPara("每艘提供 %s 的舰船会给此氏族舰船提供下列额外加成:", 0f, Misc.getHighlightColor(), "人多势众加成");
            project.addPara("对敌舰引擎和武器造成的伤害增加 %s ", 6f, Misc.getHighlightColor(), "1%");
            // Paragraphs added to the sub-tooltip from beginImageWithText only appear in the main
            // tooltip once addImageWithText is called here.
            tooltip.addImageWithText(pad);
        }
}
