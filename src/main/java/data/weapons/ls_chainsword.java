/*
 * Each frame the weapon fires, sets the weapon angle to make the beam sweep. On the first firing
 * frame it adds 36 degrees, and on later frames it takes off 3 degrees per frame. While the beam
 * damages a target, it adds orange hit particles at the beam end, spaced out by TIMER.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_chainsword implements BeamEffectPlugin {
	
	/**
	 * TIMER gains the frame time once per frame, and a second time on frames where a target is
	 * hit. It resets to zero once it passes 0.1.
	 */
	private float TIMER = 0f;
	
	Boolean StartedSweeping = false;
	
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		
		float FACING = beam.getWeapon().getCurrAngle();
		
		TIMER += engine.getElapsedInLastFrame();

		
		if (beam.getWeapon().isFiring()) {
			
			if (!StartedSweeping) {
				beam.getWeapon().setCurrAngle(FACING + 18 * 2);
			}
			else {
				beam.getWeapon().setCurrAngle(FACING - 1.5f * 2);
			}
			StartedSweeping = true;
			// Once no burst time remains, the flag clears, so the next firing frame jumps forward
			// 36 degrees again.
			if (beam.getWeapon().getBurstFireTimeRemaining() == 0f) {
				StartedSweeping = false;
			}
			
			Vector2f hit_loc = beam.getTo();
			CombatEntityAPI target = beam.getDamageTarget();
			if (target != null) {
				TIMER+=engine.getElapsedInLastFrame();
				if (TIMER >= 0.1f) {
					engine.addHitParticle(
							hit_loc,
							new Vector2f(),
							13*2f,
							255f,
							0.2f,
							Color.orange
							);
				}
			}
			TIMER = TIMER > 0.1 ? 0f : TIMER;
		}
	}
}
