/*
 * Cuts crew losses for the ship and, when ls_orky is also installed, lengthens peak CR time. The
 * description shows the same values.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

public class ls_orky_commission extends BaseHullMod {
	public static final float CREW_LOSS_MULT = 0.25f;
	private static final float PEAK_BONUS = 15f;

	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// The multiplier 0.75 keeps three quarters of crew losses, matching the 25% shown at index
		// 0.
		stats.getCrewLossMult().modifyMult(id, 1f - CREW_LOSS_MULT);
		// The check reads the variant, so the peak bonus depends on ls_orky already being on it
		// when stats are applied.
		if (stats.getVariant().getHullMods().contains(ls_orky.LS_ORKY)) {
			stats.getPeakCRDuration().modifyPercent(id, PEAK_BONUS);
		}
	}

	
	public String getDescriptionParam(int index, HullSize hullSize) {

		if (index == 0) return Math.round(CREW_LOSS_MULT * 100f) + "%";
		if (index == 1) return (int) PEAK_BONUS + "%";
		if (index == 2) return "0.5";


		return null;
	}

}
