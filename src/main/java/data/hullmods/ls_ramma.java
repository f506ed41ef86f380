/*
 * Turns a ship toward ramming. It trades kinetic armor resilience and long-range reach for that.
 * Before creation it adds kinetic armor damage taken and a weapon range threshold whose form
 * depends on ls_orky_override, then strips incompatible hullmods. After creation it attaches two
 * listeners once each. In combat it does more for AI-piloted ships that are not modules. It keeps
 * per-ship state in the engine's custom data, looks for a nearby hostile once a second, and then
 * drives the ship at its current target.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import data.utils.ls_RammaDamageListener;
import data.utils.ls_RammaShipExplosionListener;

import java.util.HashMap;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_ramma extends BaseHullMod {
    public static float RANGE_MULT = 0.2f;
    public static float RANGE_THRESHOLD = 600;
    public static float RANGE_MULT_OVERIDE = 0.5f;
    public static float KE_DAMAGE_MULT = 0.25f;
    public static float EXPLOSION_DAMAGE_MULT = 0.33f;
    public ShipAPI enemy = null;
    public static final float range = 800;
    private float direction;
    private float active = 0f;
    public final String ID = "ls_ramma";

    /**
     * Per-ship combat state. It lives under a ship-specific key so it survives between frames and
     * no two ships share it. WeHaveTarget latches when a hostile is seen nearby. It clears only
     * when the ship's own target is gone.
     */
    private static class ramma_data {
        boolean runOnce = false;
        boolean WeHaveTarget = false;
        private final IntervalUtil tracker = new IntervalUtil(1f, 1f);
        private final IntervalUtil tracker2 = new IntervalUtil(0.1f, 0.1f);
    }

    private static final String DATA_KEY = "ramma_data";

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Both branches scale kinetic armor damage taken by 1 + 0.25 = 1.25. With
        // ls_orky_override, the threshold gains a flat 500 and explosion_damage_mult is scaled by
        // 0.33, with no past-threshold range change. Otherwise the threshold gains RANGE_THRESHOLD
        // (600), and range beyond it is multiplied by RANGE_MULT (0.2).
        if (stats.getVariant().getHullMods().contains("ls_orky_override")) {
            stats.getKineticArmorDamageTakenMult().modifyMult(id, 1f + KE_DAMAGE_MULT);
            stats.getWeaponRangeThreshold().modifyFlat(id, 500);
            stats.getDynamic().getStat("explosion_damage_mult").modifyMult(id, EXPLOSION_DAMAGE_MULT);

        } else {
            stats.getKineticArmorDamageTakenMult().modifyMult(id, 1f + KE_DAMAGE_MULT);
            stats.getWeaponRangeThreshold().modifyFlat(id, RANGE_THRESHOLD);
            stats.getWeaponRangeMultPastThreshold().modifyMult(id, RANGE_MULT);
        }
        // Each hullmod listed here is removed from the variant with a warning naming ls_ramma. A
        // new incompatibility needs one more check of this shape.
        if (stats.getVariant().getHullMods().contains("advancedoptics")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "advancedoptics", "ls_ramma");
        }
        if (stats.getVariant().getHullMods().contains("dedicated_targeting_core")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "dedicated_targeting_core", "ls_ramma");
        }
        if (stats.getVariant().getHullMods().contains("ballistic_rangefinder")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "ballistic_rangefinder", "ls_ramma");
        }
        if (stats.getVariant().getHullMods().contains("targetingunit")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "targetingunit", "ls_ramma");
        }
        if (stats.getVariant().getHullMods().contains("unstable_injector")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "unstable_injector", "ls_ramma");
        }
        if (stats.getVariant().getHullMods().contains("ls_explody_propella")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "ls_explody_propella", "ls_ramma");
        }
        if (stats.getVariant().getHullMods().contains("ls_pump")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "ls_pump", "ls_ramma");
        }

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        // The class checks stop a second copy of either listener from being attached if this
        // method runs again for the same ship.
        if (!ship.hasListenerOfClass(ls_RammaShipExplosionListener.class)) {
            ship.addListener(new ls_RammaShipExplosionListener());
        }

        if (!ship.hasListenerOfClass(ls_RammaDamageListener.class)) {
            ship.addListener(new ls_RammaDamageListener());
        }

    }


    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();


        if (engine == null || !engine.isEntityInPlay(ship) || !ship.isAlive()) {
            return;
        }

        // Modules, which have a parent station, are skipped, so only the root ship is steered.
        if (ship.getParentStation() != null) {
            return;
        }
        // State is created lazily, on the first frame the ship gets this far, under ramma_data_
        // followed by the ship id.
        String key = DATA_KEY + "_" + ship.getId();
        ramma_data data = (ramma_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ramma_data();
            engine.getCustomData().put(key, data);
        }
        if (!engine.getCustomData().containsKey("ls_ramma")) {
            engine.getCustomData().put("ls_ramma", new HashMap<ShipAPI, Boolean>());
        }


        if (!data.runOnce) {
            data.WeHaveTarget = false;
            data.runOnce = true;
        }

        // Only a ship whose getAI() is non-null is steered. Otherwise none of the logic below
        // runs.
        if (ship.getAI() != null) {

            ShipwideAIFlags flags = ship.getAIFlags();

            data.tracker.advance(amount);
            data.tracker2.advance(amount);
            // Once per second, while nothing is latched, ships are gathered within a radius
            // rolled afresh between 0 and 500. Any one that is alive, not a hulk, not an ally
            // and not on this ship's side sets WeHaveTarget. A roll of 100 misses an enemy at
            // 400 units.
            if (data.tracker.intervalElapsed() && !data.WeHaveTarget) {

                List<ShipAPI> nearbyShips = CombatUtils.getShipsWithinRange(ship.getLocation(), MathUtils.getRandomNumberInRange(0, 500));
                for (ShipAPI other : nearbyShips) {
                    if (other.isAlly() || other.getOwner() == ship.getOwner() || other.isHulk() || !other.isAlive()) {
                        continue;
                    }
                    data.WeHaveTarget = true;
                }

            }
            // The steering happens on the 0.1-second tick, only with a latched target and no
            // BACK_OFF flag. If the ship's own target is alive and not a hulk, the system
            // fires when allowed and forward thrust is commanded, with reverse and
            // deceleration blocked for the frame. Otherwise the latch clears and acceleration
            // is blocked, so the next tick searches again.
            if (data.WeHaveTarget) {
                if (!flags.hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF) && data.tracker2.intervalElapsed()) {
                    if (ship.getShipTarget() != null && !ship.getShipTarget().isHulk() && ship.getShipTarget().isAlive()) {
                        if (AIUtils.canUseSystemThisFrame(ship)) {
                            ship.giveCommand(ShipCommand.USE_SYSTEM, null, 0);
                        }
                        ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
                        ship.blockCommandForOneFrame(ShipCommand.ACCELERATE_BACKWARDS);
                        ship.blockCommandForOneFrame(ShipCommand.DECELERATE);
                    } else {
                        data.WeHaveTarget = false;
                        ship.blockCommandForOneFrame(ShipCommand.ACCELERATE);

                    }
                }

            }

        }
    }


    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Index 0 gives 600Su, 1 gives 25% and 2 gives 33% (0.33 × 100 rounded). Index 3 is fixed
        // text, and any other index returns null.
        if (index == 0) {
            return "" + Math.round(RANGE_THRESHOLD) + "Su";
        }
        if (index == 1) {
            return "" + Math.round(KE_DAMAGE_MULT * 100f) + "%";
        }
        if (index == 2) {
            return "" + Math.round(EXPLOSION_DAMAGE_MULT * 100f) + "%";
        }
        if (index == 3) {
            return "\u76f4\u63a5\u649e\u51fb\u654c\u4eba\u8239\u4f53\u65f6\u9020\u6210\u7684\u649e\u51fb\u4f24\u5bb3\u53d8\u4e3a\u9ad8\u7206\u4f24\u5bb3\u3002";
        }
        return null;
    }

}
