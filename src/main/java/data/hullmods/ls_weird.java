/*
 * Each combat frame, scales a ship's speed, energy damage, turn rate, turn acceleration,
 * acceleration and deceleration by its current flux level. A per-ship record in the engine's
 * custom data, keyed by ship id, holds the modifier id and the latest flux level. The modifiers
 * are rewritten every frame under the same id, so they follow flux as it rises and falls.
 * getDescriptionParam supplies the description strings from the constants.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.HashMap;
import java.util.Map;

public class ls_weird extends BaseHullMod {

	public static float MAX_SPEED_BUFF = 20f;
	public static float MAX_MOBILITY_BUFF = 20f;
	public static float MAX_DAMAGE_BUFF = 20f;

	/**
	 * Both fields are overwritten every frame, so the record only ever holds the latest modifier
	 * id and flux level.
	 */
	private static class ls_weird_data {
		String buffId = "";
		Float flux = 0f;
	}

	private static final String DATA_KEY = "ls_weird_data";
	
	public final String ID;
	public ls_weird() {
		ID = "ls_weird";
	}
	
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		
	    CombatEngineAPI engine = Global.getCombatEngine();
	    
	    // Skips ships not in play and modules that have a parent station; a dead ship goes on to
	    // the cleanup below.
	    if (engine == null || !engine.isEntityInPlay(ship) || ship.getParentStation() != null) {
		      return;
		}
	    
	    // Adding the ship id to the key keeps a separate record for each ship with the mod.
	    String key = DATA_KEY + "_" + ship.getId();
	    ls_weird_data data = (ls_weird_data) engine.getCustomData().get(key);
	      
	    if (data == null) {
	        data = new ls_weird_data();
	        engine.getCustomData().put(key, data);
	    }

		if (!engine.getCustomData().containsKey(ID)) {
			Map<String, Object> customCombatData = new HashMap<String, Object>();
			engine.getCustomData().put(ID, customCombatData);
		}
		
		// Reusing the same id each frame replaces the previous frame's modifier instead of
		// stacking a new one.
		data.buffId = getClass().getName() + "_" + ship.getId();
		data.flux = ship.getFluxLevel();
		
		// Buffs scale with the current flux level
		ship.getMutableStats().getMaxSpeed().modifyPercent(data.buffId, MAX_SPEED_BUFF*data.flux);
		// Flux level runs from 0 to 1, so at 0.5 flux each stat gets +10% (20 × 0.5) and at full
		// flux +20%. The turning and acceleration lines read MAX_DAMAGE_BUFF, so changing
		// MAX_MOBILITY_BUFF alone changes only the description.
		ship.getMutableStats().getEnergyWeaponDamageMult().modifyPercent(data.buffId, MAX_DAMAGE_BUFF*data.flux);
		ship.getMutableStats().getMaxTurnRate().modifyPercent(data.buffId, MAX_DAMAGE_BUFF*data.flux);
		ship.getMutableStats().getTurnAcceleration().modifyPercent(data.buffId, MAX_DAMAGE_BUFF*data.flux);
		ship.getMutableStats().getAcceleration().modifyPercent(data.buffId, MAX_DAMAGE_BUFF*data.flux);
		ship.getMutableStats().getDeceleration().modifyPercent(data.buffId, MAX_DAMAGE_BUFF*data.flux);
		
		// Removes all six modifiers by the same buff id when the ship is a hulk or no longer
		// alive.
		if (ship.isHulk() || !ship.isAlive()) {
	            ship.getMutableStats().getMaxSpeed().unmodify(data.buffId);
				ship.getMutableStats().getEnergyWeaponDamageMult().unmodify(data.buffId);
				ship.getMutableStats().getMaxTurnRate().unmodify(data.buffId);
				ship.getMutableStats().getTurnAcceleration().unmodify(data.buffId);
				ship.getMutableStats().getAcceleration().unmodify(data.buffId);
				ship.getMutableStats().getDeceleration().unmodify(data.buffId);
	        }
	}
		
		
	

	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		// Indexes 0 and 1 return fixed text; indexes 2 to 4 cast the constants to int.
		if (index == 0) return "2";
		if (index == 1) return "1%";
		if (index == 2) return "" + (int) MAX_SPEED_BUFF + "%";
		if (index == 3) return "" + (int) MAX_MOBILITY_BUFF + "%";
		if (index == 4) return "" + (int)MAX_DAMAGE_BUFF + "%";
		return null;
	}


}
