/*
 * Lowers the cost of small ballistic weapons by 1 through the "small_ballistic_mod" dynamic stat.
 * Through a WeaponBaseRangeModifier listener, it gives non-PD small and medium ballistic weapons
 * in composite hardpoints flat base range, capped so the result stays within 800. On each unpaused
 * combat frame it also clamps the cooldown of small ballistic composite-hardpoint weapons to 90%
 * and refunds flux.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

public class ls_broadside extends BaseHullMod {
    public static float BONUS_MAX_1 = 800f;
    public static float BONUS_SMALL_1 = 100f;
    public static float BONUS_MEDIUM_1 = 100f;

    public static float COST_REDUCTION = 1f;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // COST_REDUCTION 1 becomes a flat -1, shown as "1" at description index 0.
        stats.getDynamic().getMod("small_ballistic_mod").modifyFlat(id,-COST_REDUCTION);
    }
    /**
     * Returning true tells the game this mod changes OP costs, so the small ballistic cost change
     * is taken into account.
     */
    public boolean affectsOPCosts() {
        return true;
    }
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The listener copies the three constants at creation, so later changes to the static
        // fields do not reach it.
        ship.addListener(new LS_BroadSideRangeModifier(BONUS_SMALL_1, BONUS_MEDIUM_1, BONUS_MAX_1));
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();

        if (engine == null || engine.isPaused() || !ship.isAlive()) return;
        // small ballistic weapons in composite hardpoints: cap the cooldown at 90% and refund flux
        for(WeaponAPI weapon : ship.getAllWeapons()){
            // The weapon must be small and ballistic, have a composite mount type in its spec, and
            // sit in a hardpoint slot; turret slots never qualify.
            if(weapon != null && weapon.getType() == WeaponAPI.WeaponType.BALLISTIC && weapon.getSize() == WeaponAPI.WeaponSize.SMALL && weapon.getSpec().getMountType() == WeaponAPI.WeaponType.COMPOSITE && weapon.getSlot().isHardpoint() && weapon.getCooldownRemaining() > weapon.getCooldown() * 0.9f){
                // A 5 s cooldown resumes at 4.5 s.
                weapon.setRemainingCooldownTo(weapon.getCooldown() * 0.9f);
                // The refund is 90% of the per-shot flux cost, so a shot costing 100 flux returns
                // 90 once per clamp.
                ship.getFluxTracker().decreaseFlux(weapon.getFluxCostToFire() * 0.9f);
            }
        }
    }
    /**
     * Holds the per-size bonuses and the range cap; the percent hook returns 0 and the mult hook
     * returns 1, so only the flat hook changes range.
     */
    public static class LS_BroadSideRangeModifier implements WeaponBaseRangeModifier {

        public float small, medium, max;
        public LS_BroadSideRangeModifier(float small, float medium, float max) {
            this.small = small;
            this.medium = medium;
            this.max = max;
        }
        public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
            return 0;
        }

        public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
            return 1f;
        }

        public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
            if (weapon.getSpec() == null) return 0f;
            if (!weapon.getSlot().isHardpoint()) return 0f;
            if (weapon.getSpec().getMountType() != WeaponAPI.WeaponType.COMPOSITE) return 0f;
            if (weapon.getSpec().getType() != WeaponAPI.WeaponType.BALLISTIC) return 0f;
            // Point-defense weapons are excluded even when they meet every other condition.
            if (weapon.hasAIHint(WeaponAPI.AIHints.PD)) return 0f;

            float bonus = 0f;
            if (weapon.getSize() == WeaponAPI.WeaponSize.SMALL) {
                bonus = small;
            } else if (weapon.getSize() == WeaponAPI.WeaponSize.MEDIUM) {
                bonus = medium;
            }
            // Large weapons, and any size other than small or medium, fall through with 0.
            if (bonus == 0f) return 0f;

            // the bonus never pushes the base range past max
            float base = weapon.getSpec().getMaxRange();
            if (base + bonus > max) {
                bonus = max - base;
            }
            if (bonus < 0) bonus = 0f;
            return bonus;
        }


    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return ""+(int) COST_REDUCTION;
        if (index == 1) return ""+(int) BONUS_MAX_1+"su";
        if (index == 2) return ""+(int) BONUS_SMALL_1+"su";
        // Fixed "10%" matches the 0.9 cooldown factor in advanceInCombat.
        if (index == 3) return "10%";
        return null;
    }
}
