/*
 * Adds 75 flat armor before the ship is built. After creation it attaches one
 * ls_Stompa_HeadDamageListener to ships whose variant carries this mod. The description parameter
 * repeats 75 as a literal, so both values must be changed together. The sort order and category
 * index set where the mod is listed.
 */
package data.hullmods.selector;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.utils.ls_Stompa_HeadDamageListener;

public class ls_selector_stompa_head_horn extends BaseHullMod {
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		stats.getArmorBonus().modifyFlat(id, 75f);
	}
	


	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

		if (!ship.getVariant().hasHullMod("ls_selector_stompa_head_horn"))
		return;

		// The class check keeps a ship to a single listener when creation effects run more than
		// once.
		if (ship.hasListenerOfClass(ls_Stompa_HeadDamageListener.class))
		return;

		ship.addListener(new ls_Stompa_HeadDamageListener());
	}

	public int getDisplaySortOrder() {
		return 2000;
	}
	
	
	public int getDisplayCategoryIndex() {
		return 3;
	}
	
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		if (index == 0) return "75";
		return null;
	}
	
}
