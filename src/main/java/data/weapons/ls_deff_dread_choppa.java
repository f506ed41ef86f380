/*
 * Animates a chopping swing for a beam weapon. While charging, it pushes the weapon angle forward
 * along a smoothed charge curve; at full charge it pulls the angle back by at least half the
 * weapon arc. While the beam touches a target, it throws particles at the hit point and small
 * explosions at the beam start. Against ships at full brightness it adds energy damage at
 * intervals paced by the beam's damage ticks.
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

public class ls_deff_dread_choppa implements BeamEffectPlugin {
	
	private float TIMER = 0f;
	
	/**
	 * Elapses after 0.2 to 0.3 seconds of counted damage-tick time.
	 */
	private IntervalUtil fireInterval = new IntervalUtil(0.20f, 0.30f);
	private boolean wasZero = true;
	
	/**
	 * Every 0.012-second tick adds 0.5 to swingLevel, up to 10.
	 */
	private IntervalUtil animInterval = new IntervalUtil(0.012f, 0.012f);
	private float swingLevel = 0f;
	
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		
		CombatEntityAPI target = beam.getDamageTarget();
		WeaponAPI weapon = beam.getWeapon();
		
		float sineA = 0f;
		
		// Shield damage from this beam always counts as hard flux.
		beam.getDamage().setForceHardFlux(true);
		
		
		Vector2f vel = new Vector2f(0,0);
		
		if (beam.getWeapon().isFiring()) {

			if (weapon.getChargeLevel() < 1f) {
				// Charge from 0.3 to 0.9 maps to a smoothed 0-to-1 value, and values past 0.9 give
				// 1.
				sineA = MagicAnim.smoothNormalizeRange(weapon.getChargeLevel(), .3f, .9f);
			} 
			else {
				sineA = 1f;
			}
			
			if (weapon.getChargeLevel() < 1f && weapon.getChargeLevel() > 0f)
			{
				// The push per frame is sineA * 6 * charge. At charge 0.95 the angle grows by 5.7
				// degrees.
				weapon.setCurrAngle(weapon.getCurrAngle() + sineA * 20f * .3f * weapon.getChargeLevel());
			}
			
			if (weapon.getChargeLevel() >= 1f) {
				animInterval.advance(amount);
				// Takes the larger of the two pull-backs, swingLevel or half the arc. With an arc
				// of 40 and swingLevel at 10, both give a - 20.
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
			TIMER += engine.getElapsedInLastFrame();
			
			Vector2f hit_loc = beam.getTo();
			
			// A shield hit means the target has a shield whose arc contains the beam end.
			boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo()); // beam ending at or inside shield
			
			float keep = 0.5f;
			// Shield hits give three orange particles lasting 0.3 seconds. Hull hits give one
			// deeper orange particle lasting 0.5.
			Color particleColor = new Color(250,150,100,200);
			keep = 0.30f;
			int num = 3;
			
			if (!hitShield) {
				particleColor = new Color(250,150,50,200);
				keep = 0.50f;
				num = 1;
			}
			
			for (int x=0;x<num;x++) {
				// TIMER is never reset, so after 0.1 seconds of total contact, effects appear on
				// every contact frame.
				if (TIMER >= 0.10f) {
					
					// Particles drift at a speed of 10 to 30, within 60 degrees of the weapon
					// angle, and are 6 to 14 in size.
					engine.addHitParticle(
							hit_loc,
							MathUtils.getPointOnCircumference(null, 
									MathUtils.getRandomNumberInRange(10,30),
									MathUtils.getRandomNumberInRange(
											beam.getWeapon().getCurrAngle()-60,
											beam.getWeapon().getCurrAngle()+60)),
											((float)Math.random() * 8f + 6f),
											1.25f,
											keep,
											particleColor);
					
					engine.spawnExplosion(
							beam.getFrom(),
							vel,
							particleColor,
							(float)(1f+ 1.5f * Math.random()),
							0.15f);
					
				}
				
			}
			
			if (target instanceof ShipAPI && beam.getBrightness() >= 1f) {
				// Frames that do not directly follow a frame with a dps duration at or below zero
				// add nothing to fireInterval.
				float dur = beam.getDamage().getDpsDuration();
				
				// only count the dps duration on a frame right after it was reset
				if (!wasZero) dur = 0;
				wasZero = beam.getDamage().getDpsDuration() <= 0;
				fireInterval.advance(dur);
				
				
				if (fireInterval.intervalElapsed()) {
					// Each elapsed interval deals 80 percent of the weapon's base damage as
					// energy, with no EMP. For example, a base damage of 300 deals 240.
					engine.applyDamage(target, hit_loc, beam.getWeapon().getDamage().getDamage()*0.8f, DamageType.ENERGY, 0f, false, false, beam.getSource());																								
				}
			}
		}
	}
	
}
