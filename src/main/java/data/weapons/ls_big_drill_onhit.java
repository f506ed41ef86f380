/*
 * Beam effect that sprays hit particles where the beam strikes a target. On shields it emits three
 * purple-tinged particles per frame, and on hull one reddish particle that lasts longer.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_big_drill_onhit implements BeamEffectPlugin {
	
	private float TIMER = 0f;

	@Override
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {		
		
		CombatEntityAPI target = beam.getDamageTarget();
		
		if (target == null) {
			return;
		}
		
		// TIMER only grows while the beam has a target, so particles start once 0.1 seconds of
		// contact have accumulated.
		TIMER += engine.getElapsedInLastFrame();
		
		Vector2f hit_loc = beam.getTo();
		
		boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());
		float keep = 0.5f;
		Color particleColor = new Color(200,150,210,200);
		keep = 0.2f;
		int num = 3;
		if (!hitShield) {
			particleColor = new Color(200,150,150,200);
			keep = 0.5f;
			num = 1;
		}
		
		for (int x = 0; x < num; x++) {
			if (TIMER >= 0.1f) {
				// Each particle's velocity points within 30 degrees of the weapon's current
				// facing, with a speed between a quarter and a half of the beam's length. Its
				// size is 6 to 8 and its duration is keep: 0.2 seconds on shields, 0.5 on hull.
				engine.addHitParticle(hit_loc, 
						MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.25f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.5f), 
								MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 30, 
										beam.getWeapon().getCurrAngle() + 30)), 
						(float)Math.random() * 2f + 6f, 
						1f,
						keep,
						particleColor);
			}
		}
		
	}
}
