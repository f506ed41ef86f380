/*
 * Animates an axe swing and adds hit effects for a beam weapon. While the weapon charges, it
 * pushes the weapon angle forward along a smoothed charge curve; at full charge it pulls the angle
 * back. While the beam touches a target, it spawns particles and small explosions. Against ships
 * it also adds high-explosive damage at intervals paced by the beam's damage ticks, along with
 * green arc visuals. TIMER, swingLevel and the two intervals persist across frames on this
 * instance.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicAnim;

public class ls_deff_dread_axe implements BeamEffectPlugin {
	
	private float TIMER = 0f;
	
	/**
	 * Elapses after 0.2 to 0.3 seconds of counted damage-tick time.
	 */
	private IntervalUtil fireInterval = new IntervalUtil(0.2f, 0.3f);
	private boolean wasZero = true;
	
	/**
	 * Ticks every 0.012 seconds, and each tick adds 0.5 to swingLevel. swingLevel reaches its cap
	 * of 10 after 20 ticks, about 0.24 seconds.
	 */
	private IntervalUtil animInterval = new IntervalUtil(0.012f, 0.012f);
	private float swingLevel = 0f;
	
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		
		CombatEntityAPI target = beam.getDamageTarget();
		WeaponAPI weapon = beam.getWeapon();
		
		float sineA = 0f;
		
		// All of this beam's damage is forced to count as hard flux on shields.
		beam.getDamage().setForceHardFlux(true);
		
		Vector2f vel = new Vector2f(0,0);
		
		if (beam.getWeapon().isFiring()) {

			if (weapon.getChargeLevel() < 1f) {
				// Charge levels from 0.3 to 0.9 are mapped onto a smoothed 0-to-1 ramp.
				sineA = MagicAnim.smoothNormalizeRange(weapon.getChargeLevel(), .3f, .9f);
			} 
			else {
				sineA = 1f;
			}
			
			if (weapon.getChargeLevel() < 1f && weapon.getChargeLevel() > 0f)
			{
				// The push per frame is sineA * 7 * charge. At charge 0.95 sineA is 1, so the
				// angle grows by 6.65 degrees.
				weapon.setCurrAngle(weapon.getCurrAngle() + sineA * 20f * .35f * weapon.getChargeLevel());
			}
			
			if (weapon.getChargeLevel() >= 1f) {
				animInterval.advance(amount);

				// The smaller result wins, so the larger pull-back is used. With an arc of 60 and
				// swingLevel at 5, min(a - 5, a - 30) gives a - 30. The half-arc offset wins
				// whenever it is larger than swingLevel.
				weapon.setCurrAngle(Math.min((weapon.getCurrAngle()-swingLevel), (weapon.getCurrAngle()-weapon.getArc()/2)));
				if(animInterval.intervalElapsed()){
					swingLevel = (float) (swingLevel + 0.5);
				}
				if(swingLevel > 10f) {
					swingLevel = 10f;
				}
			}
		}
		if(!weapon.isFiring()) {
			swingLevel = 0f;
		}
		
		if (target != null) {
			
			TIMER+=engine.getElapsedInLastFrame();
			
			Vector2f hit_loc = beam.getTo();
			
			// Counts as a shield hit only if the target has a shield and the beam's end lies
			// inside its arc.
			boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo()); // beam ending at or inside shield
			
			// Shield hits get pink particles lasting 0.3 seconds, three per frame. Hull hits get
			// one warm-coloured particle lasting 0.5.
			float keep = 0.5f;
			Color particleColor = new Color(240,150,180,200);
			keep = 0.30f;
			int num = 3;
			
			if (!hitShield) {
				particleColor = new Color(250,200,120,200);
				keep = 0.50f;
				num = 1;
			}
			
			for (int x=0;x<num;x++) {
				
				// TIMER only grows in this class. Once contact has built it up to 0.15, particles
				// spawn on every frame the beam touches a target.
				if (TIMER >= 0.15f) {
					
					// The particle velocity is a point on a circle around the origin. Its radius
					// is 40 to 75 percent of the beam's length, and its direction is within 60
					// degrees of the weapon angle. Size runs from 6 to 12.
					engine.addHitParticle(hit_loc,
							MathUtils.getPointOnCircumference(null, 
									MathUtils.getRandomNumberInRange(
											MathUtils.getDistance(beam.getFrom(), beam.getTo())*0.40f,
											MathUtils.getDistance(beam.getFrom(), beam.getTo())*0.75f),
											MathUtils.getRandomNumberInRange(
													beam.getWeapon().getCurrAngle()-60,
													beam.getWeapon().getCurrAngle()+60)),
													((float)Math.random() * 6f + 6f),
													1.25f,
													keep,
													particleColor);

					engine.spawnExplosion(
							beam.getFrom(),
							vel,
							particleColor,
							(float)(1f+ 1f * Math.random()),
							0.15f);
					

					
				}
				
			}
			
			if (target instanceof ShipAPI && beam.getBrightness() >= 1f) {
				// Only frames at full beam brightness against a ship are counted. A frame adds
				// nothing to fireInterval unless the frame before it saw a dps duration of zero or
				// less.
				float dur = beam.getDamage().getDpsDuration();

				// only count the dps duration on a frame right after it was reset
				if (!wasZero) dur = 0;
				wasZero = beam.getDamage().getDpsDuration() <= 0;
				fireInterval.advance(dur);

				
				if (fireInterval.intervalElapsed()) {
					// Adds 80 percent of the weapon's base damage as high explosive, with no EMP,
					// credited to the beam's source. For example, a base damage of 500 deals 400.
					engine.applyDamage(target, hit_loc, beam.getWeapon().getDamage().getDamage()*0.8f, DamageType.HIGH_EXPLOSIVE, 0f, false, false, beam.getSource());
					int num2 = 3;
					
					if (num2 > 0) {
						
						for (int x=0;x<num2;x++) {
							// Draws three green and white arcs from the beam start to random
							// points near it, within 60 degrees of the weapon angle.
							engine.spawnEmpArcVisual(beam.getFrom(), null,MathUtils.getPointOnCircumference(beam.getFrom(), MathUtils.getRandomNumberInRange(beam.getFrom().length()*.02f ,beam.getFrom().length()*.05f ), MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle()-60, beam.getWeapon().getCurrAngle()+60)), null, 1, Color.GREEN,Color.WHITE);																									
						}
					}
					
				}
			}
		}
	}
	
}
