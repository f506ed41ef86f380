/*
 * Gives a heavy armor package. It adds flat armor and cuts kinetic damage taken while raising
 * kinetic damage to shields. It also halves crew losses and weapon damage taken, then removes the
 * hullmods listed as incompatible.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_rok extends BaseHullMod {
    public static float BASE_ARMOR = 200;
    public static float KINETIC_RESISTANCE = 20;
    public static float WEAPON_CREW_LOSS_PROTECTION = 50;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getEffectiveArmorBonus().modifyFlat(id, BASE_ARMOR);
        // KINETIC_RESISTANCE works both ways: ×0.8 on kinetic damage taken and ×1.2 on kinetic
        // shield damage taken. WEAPON_CREW_LOSS_PROTECTION likewise sets both crew loss and weapon
        // damage taken to ×0.5, so changing it moves both.
        stats.getKineticDamageTakenMult().modifyMult(id, 1f - KINETIC_RESISTANCE * .01f);
        stats.getKineticShieldDamageTakenMult().modifyMult(id, 1f + KINETIC_RESISTANCE * .01f);
        stats.getCrewLossMult().modifyMult(id, 1f - WEAPON_CREW_LOSS_PROTECTION * .01f);
        stats.getWeaponDamageTakenMult().modifyMult(id, 1f - WEAPON_CREW_LOSS_PROTECTION * .01f);
        // Any of these present on the variant is removed with a warning naming ls_rok.
        if (stats.getVariant().getHullMods().contains("heavyarmor")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "heavyarmor", "ls_rok");
        }
        if (stats.getVariant().getHullMods().contains("ls_ard_case")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "ls_ard_case", "ls_rok");
        }
        if (stats.getVariant().getHullMods().contains("unstable_injector")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "unstable_injector", "ls_rok");
        }

    }

    public String getDescriptionParam(final int index, final ShipAPI.HullSize hullSize) {
        // Index 0 is the flat armor value with no unit. Indexes 1 and 2 are percentages, here 20%
        // and 50%.
        if (index == 0) {
            return "" + (int) BASE_ARMOR;
        }
        if (index == 1) {
            return "" + (int) KINETIC_RESISTANCE + "%";
        }
        if (index == 2) {
            return "" + (int) WEAPON_CREW_LOSS_PROTECTION + "%";
        }
        return null;
    }
}
