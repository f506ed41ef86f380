/*
 * Gives five flame weapons a flat range bonus of 100 through a listener attached after ship
 * creation. Ships without ls_orky also pay in combat readiness and crew losses. Before ship
 * creation only these penalties are applied; PumpRangeModifier then answers the per-weapon range
 * queries.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

public class ls_pump extends BaseHullMod {

    public static float RANGE_BONUS = 100f;
    public static float CR_PENALTY = 0.05f;


    public static float CREW_LOSS_PENALTY = 25f;


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Ships with ls_orky pay nothing. Others lose 0.05 maximum CR and take 25% more crew
        // losses.
        if (!stats.getVariant().getHullMods().contains("ls_orky")) {

            stats.getMaxCombatReadiness().modifyFlat(id, -CR_PENALTY);
            stats.getCrewLossMult().modifyPercent(id, CREW_LOSS_PENALTY);
        }


    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        ship.addListener(new PumpRangeModifier(RANGE_BONUS));


    }


    public static class PumpRangeModifier implements WeaponBaseRangeModifier {

        public float bonus_amount;

        public PumpRangeModifier(float bonus_amount) {
            this.bonus_amount = bonus_amount;

        }

        /**
         * The percent and multiplier terms are neutral, so only the flat term changes range.
         */
        @Override
        public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
            return 0f;
        }

        @Override
        public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
            return 1f;
        }

        @Override
        public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
            if (weapon.getSpec() == null) return 0;
            float bonus = 0f;
            // Only these five weapon ids qualify: a qualifying weapon with a 300 base range
            // reaches 400, and any other weapon gets 0.
            if (weapon.getSpec().getWeaponId().equals("ls_burna") || weapon.getSpec().getWeaponId().equals("ls_skorcha") || weapon.getSpec().getWeaponId().equals("ls_flame_belcha") || weapon.getSpec().getWeaponId().equals("ls_splasha_attackgun") || weapon.getSpec().getWeaponId().equals("ls_splasha_attackgun_builtin")) {
                bonus = bonus_amount;
            }

            if (bonus == 0) return 0;


            // Clamps a negative bonus_amount to zero, so the listener can only add range.
            if (bonus < 0) bonus = 0f;
            return bonus;
        }


    }


    /**
     * Tooltip values are 100, 25% and 5% for indices 0 to 2.
     */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + (int) RANGE_BONUS;
        if (index == 1) return "" + (int) CREW_LOSS_PENALTY + "%";
        if (index == 2) return Math.round(CR_PENALTY * 100) + "%";
        return null;
    }
}
