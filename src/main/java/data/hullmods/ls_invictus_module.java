/*
 * Makes a ship that serves as a station module. Before the ship is built, this hullmod cuts its
 * armor to a tenth, shrinks and weakens its death explosion, extends ballistic range, and strips a
 * fixed set of incompatible hullmods from the variant. After creation it attaches a single
 * ls_RammaShipExplosionListener. On each combat frame, a ship with a parent station is handed to
 * advanceChild, which marks it as a drone. advanceChild also switches a bundle of stat changes on
 * or off depending on whether the parent carries ls_orky_override. It then copies the parent's
 * target and extends the module's overload so it lasts at least as long as the parent's.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import data.utils.ls_RammaShipExplosionListener;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_invictus_module extends BaseHullMod {

    /**
     * Scales the dynamic 'explosion_radius_mult' stat, so the module's death blast covers a
     * quarter of its normal radius.
     */
    public static final float RADIUS_MULT = 0.25f;
    /**
     * Scales the dynamic 'explosion_damage_mult' stat, so the death blast deals about a third of
     * its normal damage.
     */
    public static final float DAMAGE_MULT = 0.33f;

    /**
     * Under the parent's override, the part of any range beyond 500 counts at only 20%. For
     * example, a base range of 900 becomes 500 + 400 * 0.2 = 580.
     */
    private static final float RANGE_THRESHOLD = 500.0f;
    private static final float RANGE_MULT = 0.2f;
    /**
     * Added to 1, this gives a 1.2 damage multiplier for ballistic and energy weapons under the
     * override.
     */
    private static final float FIREPOWER_MULT = 0.2f;
    /**
     * Halves peak CR time under the override.
     */
    private static final float PEAK_MULT = 0.50f;
    /**
     * Subtracted from 1, so weapon flux costs become 0.75 of normal under the override.
     */
    private static final float WEAPON_FLUX_BONUS = 0.25f;
    /**
     * Added to 1, giving 1.5 times flux dissipation under the override.
     */
    private static final float FLUX_DIS_BONUS = 0.50f;
    /**
     * Added to 1, so engines and weapons take 1.5 times damage under the override.
     */
    private static final float DAMAGE_TAKEN_BONUS = 0.50f;
    /**
     * A percent bonus to ballistic range, also printed as description parameter 1.
     */
    private static final float RANGE_BONUS = 20.0f;
    /**
     * Both effective armor and the minimum armor fraction are multiplied by this, which leaves 10%
     * of each.
     */
    private static final float ARMOR_MULT = 0.10f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableStats, String id){
        mutableStats.getEffectiveArmorBonus().modifyMult(id, ARMOR_MULT);
        mutableStats.getMinArmorFraction().modifyMult(id, ARMOR_MULT);

        // Explosion scaling goes through dynamic stats looked up by their string names, not
        // through typed getters.
        mutableStats.getDynamic().getStat("explosion_damage_mult").modifyMult(id, DAMAGE_MULT);
        mutableStats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);

        mutableStats.getBallisticWeaponRangeBonus().modifyPercent(id, RANGE_BONUS);


        // Each incompatible hullmod is removed with a warning that names this mod as the cause.
        // The checks are independent, so several can be stripped in one pass.
        if (mutableStats.getVariant().getHullMods().contains("frontshield")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    mutableStats.getVariant(),
                    "frontshield",
                    "ls_invictus_module"
            );
        }
        if (mutableStats.getVariant().getHullMods().contains("converted_hangar")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    mutableStats.getVariant(),
                    "converted_hangar",
                    "ls_invictus_module"
            );
        }
        if (mutableStats.getVariant().getHullMods().contains("unstable_injector")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    mutableStats.getVariant(),
                    "unstable_injector",
                    "ls_invictus_module"
            );
        }
        if (mutableStats.getVariant().getHullMods().contains("ls_orky_override")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    mutableStats.getVariant(),
                    "ls_orky_override",
                    "ls_invictus_module"
            );
        }
        if (mutableStats.getVariant().getHullMods().contains("ls_ard_case")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    mutableStats.getVariant(),
                    "ls_ard_case",
                    "ls_invictus_module"
            );
        }
        if (mutableStats.getVariant().getHullMods().contains("heavyarmor")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(
                    mutableStats.getVariant(),
                    "heavyarmor",
                    "ls_invictus_module"
            );
        }
    }
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The class check stops repeated calls from adding a second listener to the same ship.
        if (!ship.hasListenerOfClass(ls_RammaShipExplosionListener.class)) {
            ship.addListener(new ls_RammaShipExplosionListener());
        }
    }

    // The module acts as a drone of its parent station and mirrors its target and overloads
    private static void advanceChild(ShipAPI child, ShipAPI parent) {
        child.setDrone(true);

        ShipEngineControllerAPI engineController = parent.getEngineController();
        // Everything below depends on the parent having an engine controller. If it returns null,
        // the module is only marked as a drone and keeps its earlier stat changes, target and
        // overload state for that frame.
        if (engineController != null) {

            // The stat bundle uses the fixed source key 'ls_invictus_module' rather than the
            // hullmod id, so the else branch can clear exactly these entries. Calling modify again
            // with the same key replaces the entry instead of stacking it, so reapplying it every
            // frame stays constant.
            if (parent.getVariant().hasHullMod("ls_orky_override")) {

                child.getMutableStats().getWeaponRangeThreshold().modifyFlat("ls_invictus_module", RANGE_THRESHOLD);
                child.getMutableStats().getWeaponRangeMultPastThreshold().modifyMult("ls_invictus_module", RANGE_MULT);

                child.getMutableStats().getPeakCRDuration().modifyMult("ls_invictus_module", PEAK_MULT);

                child.getMutableStats().getBallisticWeaponDamageMult().modifyMult("ls_invictus_module", 1+FIREPOWER_MULT);
                child.getMutableStats().getEnergyWeaponDamageMult().modifyMult("ls_invictus_module", 1+FIREPOWER_MULT);

                child.getMutableStats().getEnergyWeaponFluxCostMod().modifyMult("ls_invictus_module", 1-WEAPON_FLUX_BONUS);
                child.getMutableStats().getBallisticWeaponFluxCostMod().modifyMult("ls_invictus_module", 1-WEAPON_FLUX_BONUS);

                child.getMutableStats().getFluxDissipation().modifyMult("ls_invictus_module", 1+FLUX_DIS_BONUS);
                // A multiplier of 0 shuts off venting while the parent has the override.
                child.getMutableStats().getVentRateMult().modifyMult("ls_invictus_module", 0);

                child.getMutableStats().getEngineDamageTakenMult().modifyMult("ls_invictus_module", 1+DAMAGE_TAKEN_BONUS);
                child.getMutableStats().getWeaponDamageTakenMult().modifyMult("ls_invictus_module", 1+DAMAGE_TAKEN_BONUS);
            } else {

                // Once the parent no longer carries the override, each entry is removed by the
                // same key and the module returns to its base stats.
                child.getMutableStats().getWeaponRangeThreshold().unmodify("ls_invictus_module");
                child.getMutableStats().getWeaponRangeMultPastThreshold().unmodify("ls_invictus_module");

                child.getMutableStats().getPeakCRDuration().unmodify("ls_invictus_module");

                child.getMutableStats().getBallisticWeaponDamageMult().unmodify("ls_invictus_module");
                child.getMutableStats().getEnergyWeaponDamageMult().unmodify("ls_invictus_module");

                child.getMutableStats().getEnergyWeaponFluxCostMod().unmodify("ls_invictus_module");
                child.getMutableStats().getBallisticWeaponFluxCostMod().unmodify("ls_invictus_module");

                child.getMutableStats().getFluxDissipation().unmodify("ls_invictus_module");
                child.getMutableStats().getVentRateMult().unmodify("ls_invictus_module");

                child.getMutableStats().getEngineDamageTakenMult().unmodify("ls_invictus_module");
                child.getMutableStats().getWeaponDamageTakenMult().unmodify("ls_invictus_module");
            }

            // Only a non-null target is copied, so the module keeps its last target while the
            // parent has none.
            if (parent.getShipTarget() != null) {
                child.setShipTarget(parent.getShipTarget());
            }

            if (parent.getFluxTracker().isOverloaded()) {
                if (!child.getFluxTracker().isOverloaded()) {
                    // A module that is not yet overloaded gets the parent's full remaining
                    // overload time.
                    child.getFluxTracker().forceOverload(parent.getFluxTracker().getOverloadTimeRemaining());
                } else if (child.getFluxTracker().getOverloadTimeRemaining() < parent.getFluxTracker().getOverloadTimeRemaining()) {
                    // A module already overloaded but due to finish sooner is given the
                    // difference. For example, if the parent has 4 s left and the module 1 s,
                    // forceOverload receives 3.
                    child.getFluxTracker().forceOverload(parent.getFluxTracker().getOverloadTimeRemaining() - child.getFluxTracker().getOverloadTimeRemaining());
                }
            }
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        ShipAPI parent = ship.getParentStation();
        // Only a ship attached to a parent station runs the child logic. A standalone ship with
        // this hullmod gets no per-frame effect.
        if (parent != null) {
            advanceChild(ship,parent);
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Index 0 rounds 0.10 * 100 to print '10%'. Index 1 concatenates the raw float, so 20.0f
        // prints as '20.0%'.
        if (index == 0) return Math.round(ARMOR_MULT*100) + "%";
        if (index == 1) return RANGE_BONUS + "%";
        return null;
    }
}
