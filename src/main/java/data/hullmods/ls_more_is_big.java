/*
 * Gives a ship cheaper, longer-ranged and better-stocked small weapons at the cost of slower
 * missile fire. Stat changes are applied before the ship exists. Once it does, a range listener is
 * attached and the ammo of each qualifying weapon is raised in place. getDescriptionParam supplies
 * the numbers shown in the hull mod text.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

public class ls_more_is_big extends BaseHullMod {
	public static float Ballistic_Range_Bonus = 150f;
	public static float COST_REDUCTION = 1f;
	public static float AMMO_BOUNS = 0.5f;			// 50% more ammo
	public static float MISSILE_ROF_PENALTY = -33f;	// 33% Reload penalty
	public static float MAX_MISSILE_RANGE = 1600f;	// Only give boost to missiles with range more than 1600
	
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
			// Lowers the OP cost of each small ballistic weapon by COST_REDUCTION, here 1 point.
			stats.getDynamic().getMod("small_ballistic_mod").modifyFlat(id, - COST_REDUCTION);
			stats.getBallisticWeaponRangeBonus().modifyFlat(id, Ballistic_Range_Bonus);
			// A percent of -33 cuts the missile rate-of-fire multiplier to about two thirds, which
			// slows reloads.
			stats.getMissileRoFMult().modifyPercent(id, MISSILE_ROF_PENALTY);
	}
	
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.addListener(new MoreIsBigRangeModifier(Ballistic_Range_Bonus));
			// Small long-range missiles and small ballistics get extra ammo
			for (WeaponAPI weapon : ship.getAllWeapons()) {
				// Only small missiles whose current range is above 1600 qualify. A weapon is
				// either missile or ballistic, so at most one of the two branches runs for it.
				if (weapon != null && 
						weapon.getType() == WeaponType.MISSILE && 
						(weapon.getSize() == WeaponSize.SMALL) && 
						weapon.getRange() > MAX_MISSILE_RANGE) {
					// The cast truncates, so 20 rounds become 30 but 15 become 22 rather than
					// 22.5. Ammo is then refilled to the new maximum so the weapon starts full.
					weapon.setMaxAmmo((int)(weapon.getMaxAmmo() * (1f + AMMO_BOUNS)));
					weapon.setAmmo(weapon.getMaxAmmo());
				}
				if (weapon != null && 
						weapon.getType() == WeaponType.BALLISTIC && 
						(weapon.getSize() == WeaponSize.SMALL)) {
					weapon.setMaxAmmo((int)(weapon.getMaxAmmo() * (1f + AMMO_BOUNS)));
					weapon.setAmmo(weapon.getMaxAmmo());
				}
			}
	}
	
	/**
	 * Adds a flat base-range bonus through the weapon range listener, separate from the ship-wide
	 * ballistic range stat. Its percent and mult parts stay neutral at 0 and 1.
	 */
	public static class MoreIsBigRangeModifier implements WeaponBaseRangeModifier {
		public float bonus_amount;
		public MoreIsBigRangeModifier (float bonus_amount) {
			this.bonus_amount = bonus_amount;
		}
		public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
			return 0f;
		}

		public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
			return 1f;
		}

		public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
			if (weapon.getSpec() == null) return 0f;
			// The mount type is read from the spec, so small weapons in composite mounts also get
			// the bonus.
			if (weapon.getSpec().getMountType() != WeaponType.BALLISTIC &&
				weapon.getSpec().getMountType() != WeaponType.COMPOSITE) return 0f;
			
			float bonus = 0f;
			// Only small weapons get bonus_amount, so with the default a small ballistic weapon
			// gains 150 units. A negative bonus_amount is clamped to 0.
			if (weapon.getSize() == WeaponSize.SMALL) bonus = bonus_amount;
			if (bonus == 0f) return 0f;
			if (bonus < 0f) bonus = 0f;
			return bonus;
		}
	}
	
	public boolean affectsOPCosts() {
		return true;
	}
	
	public String getDescriptionParam(int index, HullSize hullSize) {
		if (index == 0) return "" + (int)Ballistic_Range_Bonus + "SU";
		if (index == 1) return "" + (int)COST_REDUCTION;
		if (index == 2) return (int) (AMMO_BOUNS * 100f) + "%";
		if (index == 3) return  "" + (int)MISSILE_ROF_PENALTY + "%";
		return null;
	}
}
