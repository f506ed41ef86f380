/*
 * While the beam touches a target, forces hard-flux damage. Once contact time passes 0.1 seconds,
 * it spawns particles and a small explosion at the beam's start point each frame: three on shield
 * hits and one on hull hits.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_deff_dread_buzzsaw implements BeamEffectPlugin {
	
	/**
	 * Only grows while a target is in contact and is never reset, so the 0.1-second delay applies
	 * once per plugin instance.
	 */
	private float TIMER = 0f;
	
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		
		
		CombatEntityAPI target = beam.getDamageTarget();
		
		beam.getDamage().setForceHardFlux(true);
		
		if (target != null) {
			TIMER += engine.getElapsedInLastFrame();
			
			// A shield hit needs a shield on the target and the beam end inside its arc.
			boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo()); // beam ending at or inside shield
			
			// Shield hits use purple particles lasting 0.3 seconds, three per frame. Hull hits use
			// one reddish particle lasting 0.5.
			float keep = 0.5f;
			Color particleColor = new Color(200,150,210,200);
			keep = 0.30f;
			int num = 3;
			
			if (!hitShield) {
				particleColor = new Color(200,150,150,200);
				keep = 0.50f;
				num = 1;
			}
			
			for (int x=0;x<num;x++) {
				if (TIMER >= 0.10f) {
					
					// The particle starts at the beam origin, not the hit point, and is 3 to 6 in
					// size. Its velocity radius is 40 to 75 percent of the beam's length, within 60
					// degrees of the weapon angle.
					engine.addHitParticle(
							beam.getFrom(),
							MathUtils.getPointOnCircumference(null, 
									MathUtils.getRandomNumberInRange(
											MathUtils.getDistance(beam.getFrom(), beam.getTo())*0.40f,
											MathUtils.getDistance(beam.getFrom(), beam.getTo())*0.75f),
											MathUtils.getRandomNumberInRange(
													beam.getWeapon().getCurrAngle()-60,
													beam.getWeapon().getCurrAngle()+60)),
													((float)Math.random() * 3f + 3f),
													1.0f,
													keep,
													particleColor);
					
					engine.spawnExplosion(
							beam.getFrom(),
							new Vector2f(),
							particleColor,
							(float)Math.random() * 1.0f + 1.0f,
							0.10f);
					
				}
			}	
		}
	}
}
