/*
 * Raises ballistic and energy weapon range and halves recoil, in return for lower maximum CR and a
 * chance of weapon malfunction. All effects are stat edits made once before the ship is built.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

public class ls_orky_core extends BaseHullMod {
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

		// RANGE_MULT of 20 is used as a percent, so range gains 20 percent.
		stats.getBallisticWeaponRangeBonus().modifyPercent(id, RANGE_MULT);
		stats.getEnergyWeaponRangeBonus().modifyPercent(id, RANGE_MULT);
		stats.getRecoilPerShotMult().modifyMult(id, RECOIL_MULT);
		stats.getMaxRecoilMult().modifyMult(id, RECOIL_MULT);
		// Removes 0.25 from maximum CR, shown as 25% at index 1. The next line adds a flat 0.01 to
		// weapon malfunction chance.
		stats.getMaxCombatReadiness().modifyFlat(id, -CR_PENALTY);
		stats.getWeaponMalfunctionChance().modifyFlat(id, MALFUNCTION_CHANCE);
	}

	/**
	 * These static constants can be declared after the method that reads them, because Java
	 * resolves them by name rather than by their place in the source.
	 */
	public static final float DURABILITY_MULT = 75f;
	private static final float RANGE_MULT = 20f;
	private static final float PEAK_MULT = 0.75f;
	private static final float RECOIL_MULT = 0.5f;
	private static final float CR_PENALTY = 0.25f;

	private static final float MALFUNCTION_CHANCE = 0.01f;


	public String getDescriptionParam(int index, HullSize hullSize) {
		if (index == 0) return "完全抵消 绿皮船 船插带来的射程和后坐力惩罚";

		if (index == 1) return Math.round(CR_PENALTY * 100f) + "%";
		if (index == 2) return "武器故障";

		return null;
	}
}
