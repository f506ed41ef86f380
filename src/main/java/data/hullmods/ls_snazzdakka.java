/*
 * Boosts ammo regeneration for ballistic and energy weapons and adds a flat base-range bonus to
 * every weapon through a listener. Each combat frame it also adjusts large weapons firing at least
 * once per second. For large ballistic weapons it shortens the cooldown. For large energy weapons
 * it refunds part of the flux spent on each shot. The description parameters report these
 * constants for the tooltip.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

public class ls_snazzdakka extends BaseHullMod {

    /**
     * Percent bonus applied to both the ballistic and energy ammo regen multipliers.
     */
    public static float AMMO_REGEN = 25;
    /**
     * Weapons whose derived rate of fire is below this are left out of the per-frame cooldown and
     * flux effects.
     */
    public static float ROF_CUTOFF = 1f;
    public static float RANGE_BONUS = 100f;
    public static float FLUX_BONUS = 10f;
    public static float ROF_BONUS = 25f;

    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getBallisticAmmoRegenMult().modifyPercent(id, AMMO_REGEN);
        stats.getEnergyAmmoRegenMult().modifyPercent(id, AMMO_REGEN);
    }
    
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new SnazzRangeModifier(RANGE_BONUS));
    }
    
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) return;
        if (engine.isPaused() || !ship.isAlive()) return;

        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (weapon == null) {continue;}
            //handle all ballistics
            if (weapon.getType() == WeaponAPI.WeaponType.BALLISTIC && weapon.getSize() == WeaponAPI.WeaponSize.LARGE) {
                if (weapon.getSpec().getDerivedStats().getRoF() < ROF_CUTOFF) {continue;}
                // Caps the remaining cooldown at 75% of the full cooldown, so each cycle is a
                // quarter shorter. Example: a 2 s cooldown is clamped to 1.5 s right after firing.
                if (weapon.getCooldownRemaining() > weapon.getCooldown() * (1f - ROF_BONUS*0.01f)) {
                    weapon.setRemainingCooldownTo(weapon.getCooldown() * (1f - ROF_BONUS*0.01f));
                }
            }
            //handle all energies
            if (weapon.getType() == WeaponAPI.WeaponType.ENERGY && weapon.getSize() == WeaponAPI.WeaponSize.LARGE) {
                if (weapon.getSpec().getDerivedStats().getRoF() < ROF_CUTOFF) {continue;}
                // The remaining cooldown equals the full cooldown only on the frame the weapon has
                // just fired. That limits the refund to once per shot: 10% of the flux cost, so a
                // 300-flux shot returns 30.
                if (weapon.getCooldownRemaining() == weapon.getCooldown()) {
                    ship.getFluxTracker().decreaseFlux(weapon.getFluxCostToFire() * (FLUX_BONUS*0.01f));
                }
            }
        }
    }

    /**
     * Adds bonus_amount as a flat base-range bonus to every weapon with a spec, whatever its size.
     * It leaves the percent and multiplier parts neutral.
     */
    public static class SnazzRangeModifier implements WeaponBaseRangeModifier {
        public float bonus_amount;

        public SnazzRangeModifier(float bonus_amount) {
            this.bonus_amount = bonus_amount;
        }
        
        public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
            return 0;
        }

        public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
            return 1f;
        }

        public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
            if (weapon.getSpec() == null) return 0f;
            float bonus = bonus_amount;
            if (bonus == 0) return 0f;
            // A negative configured bonus is clamped to 0, so this modifier never reduces range.
            if (bonus < 0) { // never negative
                bonus = 0f;
            }
            return bonus;
        }
    
    }

    public String getDescriptionParam(int index, HullSize hullSize) {
        if (index == 0) return "" + (int)AMMO_REGEN + "%";
        if (index == 1) return "" + ROF_CUTOFF;
        if (index == 2) return "" + (int)RANGE_BONUS + "su";
        if (index == 3) return "" + (int)ROF_BONUS + "%";
        if (index == 4) return "" + (int)FLUX_BONUS + "%";
        return null;
    }

}
