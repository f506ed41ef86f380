/*
 * Applies fixed energy-weapon stat changes before the ship is built: higher flux cost, slower fire
 * rate and more damage. Ships without "ls_orky" also get a range cut and a lower max CR.
 * getDescriptionParam builds its percentage text from the same constants, so changing a constant
 * changes both the effect and the description.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_thunda_charga extends BaseHullMod {
	
	public static float Flux_Penalty = 25f;
	public static float ROF_Penalty = 25f;

	public static float ENERGY_DAMAGE_PERCENT = 30f;
	public static float RANGE_PENALTY = 10f;

	public static float CR_PENALTY = 0.10f; 

	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

		// With both penalties at 25, the flux cost multiplier is 1.25 and the fire rate multiplier
		// is 0.75.
		stats.getEnergyWeaponFluxCostMod().modifyMult(id, 1f + Flux_Penalty*0.01f);
		stats.getEnergyRoFMult().modifyMult(id, 1f - ROF_Penalty*0.01f);
		stats.getEnergyWeaponDamageMult().modifyPercent(id, ENERGY_DAMAGE_PERCENT);

		//Ships with the ls_orky hullmod skip the range and CR penalties
		if (!stats.getVariant().getHullMods().contains("ls_orky")){
			// RANGE_PENALTY 10 gives a 0.9 range multiplier, and max CR drops by a flat 0.10.
			stats.getEnergyWeaponRangeBonus().modifyMult(id, 1f - RANGE_PENALTY*0.01f);
			stats.getMaxCombatReadiness().modifyFlat(id, -CR_PENALTY);
		}
	}

	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		if (index == 0) return "" + (int)Flux_Penalty + "%";
		if (index == 1) return "" + (int)ENERGY_DAMAGE_PERCENT + "%";
		if (index == 2) return "" + (int)RANGE_PENALTY + "%"; 
		// CR_PENALTY is a fraction, so 0.10 times 100 rounds to 10 and shows as "10%".
		if (index == 3) return "" + Math.round(CR_PENALTY*100f) + "%";
		return null;
	}
}
