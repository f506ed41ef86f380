/*
 * Turns a ship's point defense into a sharper anti-missile and anti-fighter screen and makes small
 * guns cheaper. Every effect is a stat change keyed by the hull mod id and set once before the
 * ship is built. getDescriptionParam formats the same constants for the description text.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

/**
 * Hullmod giving:
 *  - $DAMAGE_BONUS damage against missiles + fighters
 *  - $RANGE_BONUS range for non-beam PD weapons
 *  - $COST_REDUCTION OP cost discount for small ballistic and energy weapons
 *  - $RECOIL_BONUS recoil reduction
 *  
 *  And it makes PD ignore flares and use the best target leading
 *  
 */
public class ls_mork_gaze extends BaseHullMod {
	public static float DAMAGE_BONUS = 50f;
	public static float RANGE_BONUS = 100f;
	public static float COST_REDUCTION = 1f;
	public static float RECOIL_BONUS = 0.5f;
	
	@Override
	public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// A flat value of 1 switches on each of these named dynamic flags.
		stats.getDynamic().getMod("pd_ignores_flares").modifyFlat(id, 1);
		stats.getDynamic().getMod("pd_best_target_leading").modifyFlat(id, 1);
		
		// Each small ballistic and energy weapon costs 1 OP less.
		stats.getDynamic().getMod("small_ballistic_mod").modifyFlat(id, -COST_REDUCTION);	// Small ballistic cost reduction
		stats.getDynamic().getMod("small_energy_mod").modifyFlat(id, -COST_REDUCTION);	// Small energy cost reduction

		stats.getNonBeamPDWeaponRangeBonus().modifyFlat(id, RANGE_BONUS);
		
		stats.getDamageToMissiles().modifyPercent(id, DAMAGE_BONUS);
		stats.getDamageToFighters().modifyPercent(id, DAMAGE_BONUS);
		
		// The multiplier 1 - 0.5 = 0.5 halves both maximum recoil and the recoil added per shot.
		stats.getMaxRecoilMult().modifyMult(id, 1f - RECOIL_BONUS);
		stats.getRecoilPerShotMult().modifyMult(id, 1f - RECOIL_BONUS);
	}
	
	@Override
	public boolean affectsOPCosts() {
		return true;
	}
	
	@Override
	public String getDescriptionParam(int index, HullSize hullSize) {
		if (index == 0) return ""+Math.round(COST_REDUCTION);
		if (index == 1) return ""+Math.round(DAMAGE_BONUS) + "%";
		if (index == 2) return ""+Math.round(RANGE_BONUS) + "su";
		// Scaled by 100 so that 0.5 shows as "50%".
		if (index == 3) return ""+Math.round(RECOIL_BONUS * 100f) + "%";
	
		return null;
	}
}
