/*
 * Picks the weapon's animation frame by hand instead of letting it play. It sets the frame rate to
 * zero, then, while the ship is alive, chooses a frame from 0 to 4 based on charge level and
 * firing state.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_deff_dread_klaw_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {

		// Weapons without an animation are skipped entirely.
		if (weapon.getAnimation() == null) return;

		// A frame rate of zero stops the frames from advancing on their own, so only the setFrame
		// calls below change them.
		weapon.getAnimation().setFrameRate(0);

		if (weapon.getShip() != null && weapon.getShip().isAlive()) {

		float chargelevel = weapon.getChargeLevel();
		// pick the animation frame from the charge level
		if (weapon.isFiring() && chargelevel < 0.25) {
			weapon.getAnimation().setFrame(1);
		}
		if (weapon.isFiring() && chargelevel < 0.50 && chargelevel > 0.25) {
			weapon.getAnimation().setFrame(2);
		}
		if (weapon.isFiring() && chargelevel > 0.75 && chargelevel < 0.99) {
			weapon.getAnimation().setFrame(3);
		}
		if (weapon.isFiring() && chargelevel >= 1f) {
			weapon.getAnimation().setFrame(4);
		}

		// This runs last, so when the weapon is not firing or is disabled, frame 0 overrides any
		// frame chosen above.
		if (!weapon.isFiring() || weapon.isDisabled()) {
			weapon.getAnimation().setFrame(0);
		}
	}
	}
}
