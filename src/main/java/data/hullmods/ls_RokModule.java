/*
 * Hullmod for ship modules attached to a parent station. It halves the module's death explosion
 * damage, quarters its radius, and strips hullmods that cannot coexist with it when the variant is
 * built. Each combat frame, advanceInCombat hands only ships with a parent station to
 * advanceChild. advanceChild flags the module as a drone and turns a set of stat modifiers on or
 * off depending on whether the parent carries ls_orky_override. It also copies the parent's target
 * and spreads the parent's overload to the module. All those modifiers share the source id
 * "ls_RokModule", which is what lets the else branch remove them again.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_RokModule extends BaseHullMod {

    public static final float RADIUS_MULT = 0.25f;
    public static final float DAMAGE_MULT = 0.5f;
    private static final float RANGE_THRESHOLD = 500f;
    private static final float RANGE_MULT = 0.2f;
    private static final float FIREPOWER_MULT = 0.2f;
    private static final float PEAK_MULT = 0.5f;
    private static final float WEAPON_FLUX_BONUS = 0.25f;
    private static final float FLUX_DIS_BONUS = 0.5f;
    private static final float DAMAGE_TAKEN_BONUS = 0.5f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The dynamic stats scale the explosion on destruction, damage ×0.5 and radius ×0.25,
        // keyed by this hullmod's id.
        stats.getDynamic().getStat("explosion_damage_mult").modifyMult(id, DAMAGE_MULT);
        stats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);

        // 移除不兼容船身插件：frontshield
        if (stats.getVariant().getHullMods().contains("frontshield")) {
            // The four checks are independent, so any mix of the listed hullmods is removed in one
            // pass, each warning naming ls_RokModule as the cause.
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    stats.getVariant(),
                    "frontshield",
                    "ls_RokModule"
            );
        }

        // 移除不兼容船身插件：converted_hangar
        if (stats.getVariant().getHullMods().contains("converted_hangar")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    stats.getVariant(),
                    "converted_hangar",
                    "ls_RokModule"
            );
        }

        // 移除不兼容船身插件：不稳定注入器
        if (stats.getVariant().getHullMods().contains("unstable_injector")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    stats.getVariant(),
                    "unstable_injector",
                    "ls_RokModule"
            );
        }

        // 移除不兼容船身插件：ls_orky_override
        if (stats.getVariant().getHullMods().contains("ls_orky_override")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    stats.getVariant(),
                    "ls_orky_override",
                    "ls_RokModule"
            );
        }

    }

    /**
     * Runs every frame for each module. When the parent has no engine controller, only the drone
     * flag is set: no bonuses, no target sync, no overload sync.
     */
    private static void advanceChild(ShipAPI child, ShipAPI parent) {
        child.setDrone(true);

        ShipEngineControllerAPI ec = parent.getEngineController();
        if (ec != null) {
            if (parent.getVariant().hasHullMod("ls_orky_override")) {
                // These modifiers are re-applied every frame, but each uses the fixed id, so a
                // repeat call replaces its entry instead of stacking. Range past the 500 threshold
                // is scaled by 0.2, so an 800-range gun reaches 500 + 300 × 0.2 = 560.
                child.getMutableStats().getWeaponRangeThreshold().modifyFlat("ls_RokModule", RANGE_THRESHOLD);
                child.getMutableStats().getWeaponRangeMultPastThreshold().modifyMult("ls_RokModule", RANGE_MULT);
                child.getMutableStats().getPeakCRDuration().modifyMult("ls_RokModule", PEAK_MULT);
                // Ballistic and energy damage ×1.2 and their flux cost ×0.75 (1 - 0.25); flux
                // dissipation ×1.5.
                child.getMutableStats().getBallisticWeaponDamageMult().modifyMult("ls_RokModule", 1f + FIREPOWER_MULT);
                child.getMutableStats().getEnergyWeaponDamageMult().modifyMult("ls_RokModule", 1f + FIREPOWER_MULT);
                child.getMutableStats().getEnergyWeaponFluxCostMod().modifyMult("ls_RokModule", 1f - WEAPON_FLUX_BONUS);
                child.getMutableStats().getBallisticWeaponFluxCostMod().modifyMult("ls_RokModule", 1f - WEAPON_FLUX_BONUS);
                child.getMutableStats().getFluxDissipation().modifyMult("ls_RokModule", 1f + FLUX_DIS_BONUS);

                // The vent rate multiplied by 0 leaves venting with no rate, and engine and weapon
                // damage taken become ×1.5.
                child.getMutableStats().getVentRateMult().modifyMult("ls_RokModule", 0f);
                child.getMutableStats().getEngineDamageTakenMult().modifyMult("ls_RokModule", 1f + DAMAGE_TAKEN_BONUS);
                child.getMutableStats().getWeaponDamageTakenMult().modifyMult("ls_RokModule", 1f + DAMAGE_TAKEN_BONUS);
            } else {
                // 母舰未安装 ls_orky_override 时撤销上述加成
                child.getMutableStats().getWeaponRangeThreshold().unmodify("ls_RokModule");
                child.getMutableStats().getWeaponRangeMultPastThreshold().unmodify("ls_RokModule");
                child.getMutableStats().getPeakCRDuration().unmodify("ls_RokModule");
                child.getMutableStats().getBallisticWeaponDamageMult().unmodify("ls_RokModule");
                child.getMutableStats().getEnergyWeaponDamageMult().unmodify("ls_RokModule");
                child.getMutableStats().getEnergyWeaponFluxCostMod().unmodify("ls_RokModule");
                child.getMutableStats().getBallisticWeaponFluxCostMod().unmodify("ls_RokModule");
                child.getMutableStats().getFluxDissipation().unmodify("ls_RokModule");

                child.getMutableStats().getVentRateMult().unmodify("ls_RokModule");
                child.getMutableStats().getEngineDamageTakenMult().unmodify("ls_RokModule");
                child.getMutableStats().getWeaponDamageTakenMult().unmodify("ls_RokModule");
            }

            //sync ship target
            if (parent.getShipTarget() != null) {
                // A parent with no target leaves the module's current target untouched.
                child.setShipTarget(
                        parent.getShipTarget()
                );
            }

            //sync overload states
            if (parent.getFluxTracker().isOverloaded()) {
                // A module not yet overloaded gets the parent's full remaining time; parent at 4s
                // passes 4s.
                if (!child.getFluxTracker().isOverloaded()) {
                    child.getFluxTracker().forceOverload(parent.getFluxTracker().getOverloadTimeRemaining());
                } else {
                    // When both are overloaded and the module would recover first, it is passed
                    // the difference: parent 5s, module 2s passes 3s. A module overloaded longer
                    // than its parent is left alone.
                    if (child.getFluxTracker().getOverloadTimeRemaining() < parent.getFluxTracker().getOverloadTimeRemaining()) {
                        child.getFluxTracker().forceOverload(parent.getFluxTracker().getOverloadTimeRemaining() - child.getFluxTracker().getOverloadTimeRemaining());
                    }
                }
            }
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Ships without a parent station are skipped, so the per-frame logic only ever touches
        // modules.
        ShipAPI parent = ship.getParentStation();

        if (parent != null) {
            advanceChild(ship, parent);
        }
    }


    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
}
