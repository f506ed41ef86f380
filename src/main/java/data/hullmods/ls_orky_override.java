/*
 * Makes a frigate, destroyer or cruiser faster and harder-hitting at the cost of range, endurance
 * and durability, and adds extra bonuses for any clan hull mods on the same variant. Every stat
 * change is made in applyEffectsBeforeShipCreation under the single id passed in.
 * applyEffectsAfterShipCreation only attaches a combat listener, and advanceInCombat only
 * recolours the engine flame. The static size table feeds both the speed bonuses and the tooltip
 * numbers.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_orky_override extends BaseHullMod {

    /**
     * Flat speed bonus per hull size. There is no capital ship entry, so the unboxing below
     * depends on isApplicableToShip admitting only these three sizes.
     */
    private static Map sizeMagnitudes = new HashMap();

    private static final float RANGE_THRESHOLD = 500f;
    private static final float RANGE_MULT = 0.2f;
    private static final float FIREPOWER_MULT = 0.2f;
    private static final float ENERGY_MULT = 0.1f;
    private static final float PEAK_MULT = 0.5f;
    private static final float WEAPON_FLUX_BONUS = .25f;

    private static final float FLUX_DIS_BONUS = .5f;
    private static final float DAMAGE_TAKEN_BONUS = .5f;
    public static float SHIELD_BONUS = 10f;
    public static float SYSTEM_CD = 20f;

    static {
        sizeMagnitudes.put(ShipAPI.HullSize.FRIGATE, 30f);
        sizeMagnitudes.put(ShipAPI.HullSize.DESTROYER, 25f);
        sizeMagnitudes.put(ShipAPI.HullSize.CRUISER, 20f);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A frigate gets +30 top speed and 30 × 2.5 = 75 acceleration; a destroyer gets +25 and
        // 62.5.
        stats.getMaxSpeed().modifyFlat(id, (Float) sizeMagnitudes.get(hullSize));
        stats.getAcceleration().modifyFlat(id, (Float) sizeMagnitudes.get(hullSize) * 2.5f);
        // Deceleration is multiplied by zero for every hull except miko_redcomet.
        if (!stats.getVariant().getHullSpec().getHullId().equals("miko_redcomet")) {
            stats.getDeceleration().modifyMult(id, 0f);
        }
        // Each clan mod on the variant adds its own bonus under this mod's id, so several clan
        // bonuses can stack.
        if (stats.getVariant().getHullMods().contains("ls_goffs")) {

            stats.getBallisticWeaponDamageMult().modifyMult(id, 1f + FIREPOWER_MULT);

        }
        if (stats.getVariant().getHullMods().contains("ls_bloodaxes")) {

            // Cuts the system cooldown by 20 percent and adds one extra system use.
            stats.getSystemCooldownBonus().modifyPercent(id, -SYSTEM_CD);
            stats.getSystemUsesBonus().modifyFlat(id, 1);
        }
        if (stats.getVariant().getHullMods().contains("ls_badmoons")) {

            // SHIELD_BONUS of 10 gives 1 - 10 × 0.01 = 0.9 on shield damage taken.
            stats.getShieldDamageTakenMult().modifyMult(id, 1 - SHIELD_BONUS * 0.01f);
            stats.getEnergyWeaponDamageMult().modifyMult(id, 1f + ENERGY_MULT);
        }
        if (stats.getVariant().getHullMods().contains("ls_evilsuns")) {
            // A flat 1 on this stat enables the zero-flux boost at any flux level.
            stats.getAllowZeroFluxAtAnyLevel().modifyFlat(id, 1f);

        }
        // Only the part of a range beyond 500 is scaled, by 0.2: a 700-range weapon ends at 500 +
        // 200 × 0.2 = 540, and a 400-range weapon is untouched.
        stats.getWeaponRangeThreshold().modifyFlat(id, RANGE_THRESHOLD);
        stats.getWeaponRangeMultPastThreshold().modifyMult(id, RANGE_MULT);
        stats.getPeakCRDuration().modifyMult(id, PEAK_MULT);
        stats.getEnergyWeaponFluxCostMod().modifyMult(id, 1f - WEAPON_FLUX_BONUS);
        stats.getBallisticWeaponFluxCostMod().modifyMult(id, 1f - WEAPON_FLUX_BONUS);

        // Dissipation becomes 1.5 times its base, while the vent rate is multiplied by zero.
        stats.getFluxDissipation().modifyMult(id, 1f + FLUX_DIS_BONUS);
        stats.getVentRateMult().modifyMult(id, 0f);
        stats.getEngineDamageTakenMult().modifyMult(id, 1 + DAMAGE_TAKEN_BONUS);
        stats.getWeaponDamageTakenMult().modifyMult(id, 1 + DAMAGE_TAKEN_BONUS);

        // safetyoverrides cannot sit alongside this mod, so it is stripped from the variant with a
        // warning that names ls_orky.
        if (stats.getVariant().getHullMods().contains("safetyoverrides")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "safetyoverrides", "ls_orky");

        }

    }


    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // This checks the hull id, not a hull mod, so only that hull gets the regeneration
        // listener from ls_snakebites.
        if (ship.getVariant().getHullSpec().getHullId().equals("ls_deathskull")) {
            ship.addListener(new ls_snakebites.LS_Snakebite_Regen(ship));
        }

    }

    /**
     * Returns true only when the variant already carries ls_orky and the hull size is one that the
     * speed table covers.
     */
    public boolean isApplicableToShip(ShipAPI ship) {
        if (ship.getVariant().hasHullMod("ls_orky")) {
            return ship.getHullSize().equals(ShipAPI.HullSize.FRIGATE) || ship.getHullSize().equals(ShipAPI.HullSize.DESTROYER) || ship.getHullSize().equals(ShipAPI.HullSize.CRUISER);
        } else return false;
    }

    /**
     * Indices 0 to 2 read the size table as whole numbers, and 3 to 7 turn fractions into
     * percents, e.g. FLUX_DIS_BONUS 0.5 gives 50%. Any other index returns null.
     */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + ((Float) sizeMagnitudes.get(ShipAPI.HullSize.FRIGATE)).intValue();
        if (index == 1) return "" + ((Float) sizeMagnitudes.get(ShipAPI.HullSize.DESTROYER)).intValue();
        if (index == 2) return "" + ((Float) sizeMagnitudes.get(ShipAPI.HullSize.CRUISER)).intValue();
        if (index == 3) return "" + Math.round(FLUX_DIS_BONUS * 100f) + "%";
        if (index == 4) return Math.round(RANGE_MULT * 100) + "%";
        if (index == 5) return Math.round(PEAK_MULT * 100f) + "%";
        if (index == 6) return Math.round(WEAPON_FLUX_BONUS * 100f) + "%";
        if (index == 7) return Math.round(DAMAGE_TAKEN_BONUS * 100f) + "%";
        return null;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Without a ship there is no variant to inspect, so no section is added.
        if (ship == null) return;

        float opad = 10f;

        tooltip.addSectionHeading("氏族专属加成", Alignment.TMID, 4f);
        if (ship.getVariant() == null) {


            TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/orky.png", 32);
            project.addPara("此插件在安装到特定绿皮氏族舰船上时会提供额外加成", 6f);

        }

        // With none of the six clan mods present, one generic line is shown. Otherwise each clan
        // present gets its own icon and highlighted line.
        if (!ship.getVariant().hasHullMod("ls_deathskull") && !ship.getVariant().hasHullMod("ls_goffs") && !ship.getVariant().hasHullMod("ls_bloodaxes") && !ship.getVariant().hasHullMod("ls_badmoons") && !ship.getVariant().hasHullMod("ls_evilsuns") && !ship.getVariant().hasHullMod("ls_snakebites")) {


            TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/orky.png", 32);
            project.addPara("此插件在安装到特定绿皮氏族舰船上时会提供额外加成", 6f);
            tooltip.addImageWithText(opad);

        } else {


            // The highlighted values are literals, not read from the constants, so they must be
            // edited together with the stats above. The goffs 20% matches its 1.2 multiplier.
            if (ship.getVariant().hasHullMod("ls_deathskull")) {

                TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/DS.png", 32);
                project.addPara("战斗中舰船会缓慢 %s HP, 最大回复量不会超过舰船最大HP的 %s 。", 6f, Misc.getHighlightColor(), "自动回复", "75%");
                tooltip.addImageWithText(opad);
            }
            if (ship.getVariant().hasHullMod("ls_goffs")) {

                TooltipMakerAPI project1 = tooltip.beginImageWithText("graphics/hullmods/ls_GO.png", 32);
                project1.addPara("舰船的实弹武器伤害增加 %s ", 6f, Misc.getHighlightColor(), "20%");
                tooltip.addImageWithText(opad);


            }
            if (ship.getVariant().hasHullMod("ls_bloodaxes")) {

                TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/BA.png", 32);
                project.addPara("舰船战术系统冷却时间降低  %s 并且有充能上线的系统额外获得 %s 点充能。", 6f, Misc.getHighlightColor(), "20%", "1");
                tooltip.addImageWithText(opad);

            }
            if (ship.getVariant().hasHullMod("ls_badmoons")) {

                TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/BM.png", 32);
                project.addPara("舰船能量武器造成的伤害增加 %s ,舰船护盾受到的伤害降低 %s 。", 6f, Misc.getHighlightColor(), "10%", "10%");
                tooltip.addImageWithText(opad);

            }
            if (ship.getVariant().hasHullMod("ls_evilsuns")) {

                TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/ES.png", 32);
                project.addPara("舰船会 %s 获得零辐能加速效果.", 6f, Misc.getHighlightColor(), "永远");
                tooltip.addImageWithText(opad);

            }
            if (ship.getVariant().hasHullMod("ls_snakebites")) {

                TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/SB.png", 32);
                project.addPara("每当舰船受到 %s 点单次船体或装甲伤害时，有可能会漏高爆史古革。", 6f, Misc.getHighlightColor(), "100");
                tooltip.addImageWithText(opad);


            }
        }
        // Places the image-and-text block begun above, with opad of space before it.
        tooltip.addImageWithText(opad);
    }

    private Color color = new Color(255, 100, 255, 255);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Runs every combat frame, fading the flame to the magenta tint and lengthening it. Both
        // effects are keyed to this mod object.
        ship.getEngineController().fadeToOtherColor(this, color, null, 1f, 0.4f);
        ship.getEngineController().extendFlame(this, 0.25f, 0.25f, 0.25f);
    }


}
