/*
 * Each frame while the ship is alive, ties this weapon to the ship's weapon in the "GUN_ARM" slot.
 * It copies that weapon's current angle and health, so both point the same way and carry the same
 * health.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.List;

public class ls_deff_arsenal_coaxial extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {
	
	boolean locked = false;

	/**
	 * These keep the last values read. If the ship has no GUN_ARM slot, the weapon is pinned to 0
	 * degrees and 500 health every frame.
	 */
	private float angle = 0f;
	private float hp = 500f;

	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		
		
		if (weapon.getShip() != null && weapon.getShip().isAlive()) {
			
			ShipAPI ship = weapon.getShip();
			List<WeaponAPI> weapons = ship.getAllWeapons();
			
			// follow the angle and health of the arm gun
			for (WeaponAPI r : weapons) {
				if (r.getSlot().getId().equals("GUN_ARM")) {
					angle = r.getCurrAngle();
					hp = r.getCurrHealth();
				}
				
				// These run inside the loop, so each pass applies what has been read so far. After
				// the loop the weapon holds the GUN_ARM values whenever that slot exists.
				weapon.setCurrAngle(angle);
				weapon.setCurrHealth(hp);
			}

		}
	}
	
}
