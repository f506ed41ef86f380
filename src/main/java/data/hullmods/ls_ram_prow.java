/*
 * Hardens a module attached to a parent station and sets its stats from the parent every combat
 * frame. The stat method cuts high-explosive damage taken and shrinks the module's explosion.
 * advanceInCombat passes the parent to advanceChild, which copies the parent's armor mods and
 * active system onto the module.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;

import java.awt.Color;

public class ls_ram_prow extends BaseHullMod {

    public static float
            HE_RESISTANCE = 20f;

    public static final float RADIUS_MULT = 0.25f;
    public static final float DAMAGE_MULT = 0.1f;

    public static final float DAMPER_MULT = 0.5f;

    public static final float MASS_MULT = 1.5f;

    private static final String DATA_KEY = "ls_ram_prow_data";
    public static final Color JITTER_COLOR = new Color(255, 255, 150, 55);

    public static final Color JITTER_UNDER_COLOR = new Color(250, 250, 100, 155);

    public static float ARD_ARMOR_MULT = 0.1f, ARD_CASE_BONUS = 500, ARD_CASE_BONUS_PERCENT = 300, HEAVY_ARMOR_BONUS = 150;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {


        // HE_RESISTANCE of 20 gives 0.8 on HE damage taken; explosion damage drops to 10% and
        // radius to 25%.
        stats.getHighExplosiveDamageTakenMult().modifyMult(id, 1f - HE_RESISTANCE * 0.01f);
        stats.getDynamic().getStat("explosion_damage_mult").modifyMult(id, DAMAGE_MULT);
        stats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);

    }

    /**
     * Every modifier uses a fixed key, so calling this every frame overwrites values instead of
     * stacking them.
     */
    private static void advanceChild(ShipAPI child, ShipAPI parent) {

        if (parent.getVariant().hasHullMod("heavyarmor")) {
            child.getMutableStats().getArmorBonus().modifyFlat("ls_ram_prow", HEAVY_ARMOR_BONUS);

        }

        // This uses the same key as the heavy armor bonus, so the flat 500 replaces the 150. The
        // percent bonus is 300 / 2 = 150, and effective armor and minimum armor fraction fall to a
        // tenth.
        if (parent.getVariant().hasHullMod("ls_ard_case")) {
            child.getMutableStats().getArmorBonus().modifyFlat("ls_ram_prow", ARD_CASE_BONUS);
            child.getMutableStats().getArmorBonus().modifyPercent("ls_ram_prow", ARD_CASE_BONUS_PERCENT / 2f);
            child.getMutableStats().getEffectiveArmorBonus().modifyMult("ls_ram_prow", ARD_ARMOR_MULT);
            child.getMutableStats().getMinArmorFraction().modifyMult("ls_ram_prow", ARD_ARMOR_MULT);

        } else if (!parent.getVariant().hasHullMod("heavyarmor")) {
            // With neither hullmod on the parent, clears every ls_ram_prow armor modifier on the
            // module.
            child.getMutableStats().getArmorBonus().unmodify("ls_ram_prow");
            child.getMutableStats().getEffectiveArmorBonus().unmodify("ls_ram_prow");
            child.getMutableStats().getMinArmorFraction().unmodify("ls_ram_prow");
        }
        // A parent without a system skips the damage-reduction step.
        if (parent.getSystem() == null) return;
        ShipSystemAPI system = parent.getSystem();
        // While the parent's system is active, the module takes half armor and hull damage and
        // jitters; otherwise the system key is removed.
        if (system.isActive()) {
            child.getMutableStats().getArmorDamageTakenMult().modifyMult("ls_ram_prow_system", 0.5f);
            child.getMutableStats().getHullDamageTakenMult().modifyMult("ls_ram_prow_system", 0.5f);


            child.setJitter("ls_ram_prow_system", JITTER_COLOR, 1f, 2, 0f, 2f);
            child.setJitterUnder("ls_ram_prow_system", JITTER_UNDER_COLOR, 1f, 5, 0f, 5f);
        } else {
            child.getMutableStats().getArmorDamageTakenMult().unmodify("ls_ram_prow_system");
            child.getMutableStats().getHullDamageTakenMult().unmodify("ls_ram_prow_system");
        }

    }


    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

        // Only modules with a parent station are affected; standalone ships do nothing.
        ShipAPI parent = ship.getParentStation();
        if (parent != null) advanceChild(ship, parent);
    }

}
