/*
 * While the beam has a damage target, this sprays hit particles at the beam's end. It also turns
 * the weapon toward non-fighter ships. At full brightness it periodically pushes the ship sideways
 * across the beam, or pushes its parent station if it has one. The push force depends on hull size
 * and engine state, and a hull hit also deals high-explosive damage. TIMER delays the particles,
 * and fireInterval with wasZero limit the pushes to damage ticks. Nothing happens on frames
 * without a target.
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
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_lifta_droppa implements BeamEffectPlugin{
	/**
	 * Counts time while a target is held and is never reset, so once 0.1 seconds of total contact
	 * has passed, particles spawn on every frame with a target.
	 */
	private float TIMER = 0f;

    /**
     * Advanced only by damage-tick durations, never by frame time. A push therefore lands each
     * time 0.2 to 0.3 seconds of tick duration has built up.
     */
    private IntervalUtil fireInterval = new IntervalUtil(0.2f, 0.3f);
    /**
     * Starts true, so the first frame with damage after this object is created feeds its duration
     * into the interval.
     */
    private boolean wasZero = true;
	
    private IntervalUtil animInterval = new IntervalUtil(0.015f, 0.015f);		
    private float swingLevel = 0f;
		
    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		CombatEntityAPI target = beam.getDamageTarget();
                WeaponAPI weapon = beam.getWeapon();
                Vector2f BeamVector = new Vector2f(0,0);
                
		if (target != null) {
                    // Uses the engine's elapsed frame time rather than the amount argument.
                    TIMER += engine.getElapsedInLastFrame();

                    Vector2f hit_loc = beam.getTo();
                    // True when the target has a shield and the beam's end point lies inside its
                    // arc.
                    boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());

                    float keep = 0.5f;
                    Color particleColor = new Color(200, 150, 150, 200); //white
                    keep = 0.3f;
                    int num = 4;


                    if(!hitShield){
                        particleColor = new Color(250, 150, 50, 200); //orange
                        keep = 0.5f;
                        num = 2;
                    }
                    // Across both loops a shield hit gives 4 white particles (keep 0.3) and then 2
                    // white particles (keep 0.5). A hull hit gives 2 plus 2 orange particles with
                    // keep 0.5.
                    for (int x = 0; x < num; x++){
                        if (TIMER >= 0.1f){
                            // Passing null as the centre makes the point a velocity vector of 10
                            // to 30 aimed within 60 degrees of the weapon's angle. Particle size
                            // is 6 to 15 and brightness is 1.25.
                            engine.addHitParticle(
                                beam.getTo(),
                                MathUtils.getPointOnCircumference(null,
                                        MathUtils.getRandomNumberInRange(10f, 30f),
                                        MathUtils.getRandomNumberInRange(
                                        beam.getWeapon().getCurrAngle()
                                        - 60, beam.getWeapon().getCurrAngle() + 60)),
                                (float)Math.random() * 9f + 6f,
                                1.25f,
                                keep,
                                particleColor
                            );
                            }
                    }
                    
                    
                    if(hitShield){
                        particleColor = new Color(200, 150, 150, 200); //white
                        keep = 0.5f;
                        num = 2;
                    }
                    for (int x = 0; x < num; x++){
                        if (TIMER >= 0.1f){
                            // Same spray as the first loop, but with a smaller size range of 6 to
                            // 12.
                            engine.addHitParticle(
                                beam.getTo(),
                                MathUtils.getPointOnCircumference(null,
                                        MathUtils.getRandomNumberInRange(10f, 30f),
                                        MathUtils.getRandomNumberInRange(
                                        beam.getWeapon().getCurrAngle()
                                        - 60, beam.getWeapon().getCurrAngle() + 60)),
                                (float)Math.random() * 6f + 6f,
                                1.25f,
                                keep,
                                particleColor
                            );
                            }
                    }
                    
                    
                    if(target instanceof ShipAPI){
                        if(!((ShipAPI)target).isFighter()){	
                            float wpn_angle = weapon.getCurrAngle();
                            float target_angle = VectorUtils.getAngle(weapon.getLocation(), target.getLocation());
                            float rotation_facing = MathUtils.getShortestRotation(wpn_angle, target_angle);

                            // Turn speed falls as distance grows: 180 degrees per second at 0,
                            // 112.5 at 500, 45 at 1000, and 18 at 1200.
                            float rotation_speed = 45f + 135f * (1f - MathUtils.getDistance(weapon.getLocation(), target.getLocation()) / 1000f);

                            float rotationThisFrame;

                            // Only the sign of the shortest rotation is used, so each frame turns
                            // by the full step. At 112.5 degrees per second and 60 frames per
                            // second, that is about 1.9 degrees per frame.
                            rotationThisFrame = rotation_facing > 0 ? rotation_speed * amount : -rotation_speed * amount;
                            weapon.setCurrAngle(wpn_angle + rotationThisFrame);
                        }
                    }

                    // Pushes and damage are applied only while the beam is at full brightness.
                    if (target instanceof ShipAPI && beam.getBrightness() >= 1f) {	
                        float dur = beam.getDamage().getDpsDuration();
                        // Base damage is the default force, used when no hull-size check below
                        // matches.
                        float force = beam.getDamage().getBaseDamage();

                        // For a station module, the parent's hull size sets the force first. The
                        // module's own hull-size checks below run afterwards and override it
                        // whenever one matches.
                        if(((ShipAPI)target).getParentStation() != null){
                            ShipAPI parent = ((ShipAPI)target).getParentStation();
                            
                            //bigshoot capps
                            if(parent.isCapital()){
                               force = beam.getDamage().getDamage() * 2f * (3f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                            }
                            
                            //bigshoot cruisers
                            if(parent.isCruiser()){
                               force = beam.getDamage().getDamage() * 1.5f * (3f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                            }
                            
                            //bigshoot Destroyer
                            if(parent.isDestroyer()){
                               force = beam.getDamage().getDamage() * 1.2f * (2.5f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                            }
                            
                            //bigshoot Frigate
                            if(parent.isFrigate()){
                               force = beam.getDamage().getDamage() * 1f * (2f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                            }
                        }
                        
                        if(((ShipAPI)target).isCapital()){
                            // The force falls as more engines are disabled: a capital with intact
                            // engines gets damage × 1.75 × 2.5 = 4.375 × damage, while if
                            // computeDisabledFraction returns 1 the result is 2.625 × damage.
                            force = beam.getDamage().getDamage() * 1.75f * (2.5f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                        }

                        if(((ShipAPI)target).isCruiser()){
                            force = beam.getDamage().getDamage() * 1.4f * (2.5f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                    	}

                        if(((ShipAPI)target).isDestroyer()){
                            force = beam.getDamage().getDamage() * 1.1f * (2.5f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                    	}

                        if(((ShipAPI)target).isFrigate()){
                            force = beam.getDamage().getDamage() * 0.75f * (2f - ((ShipAPI)target).getEngineController().computeDisabledFraction());
                    	}

                        if(((ShipAPI)target).isFighter()){
                            // Fighters get a flat fifth of the beam's damage, and engine state is
                            // ignored.
                            force = beam.getDamage().getDamage() / 5f;
                    	}

                        // only advance the interval on the first frame of each damage tick
                        if (!wasZero) {
                            dur = 0;
                        }
                        // This is updated after the check above, so a tick keeps its duration only
                        // when the previous frame had no DPS duration.
                        wasZero = beam.getDamage().getDpsDuration() <= 0;

                        fireInterval.advance(dur);
                        
                        // The push side depends on where the weapon points relative to the ship's
                        // facing. With the weapon at 0 and the ship facing 300, the shortest
                        // rotation is -60, so the throw angle is -90.
                        float facing = MathUtils.getShortestRotation(weapon.getCurrAngle(), weapon.getShip().getFacing());
                        float throw_angle;
                        if(facing < -30f){
                            throw_angle = -90f;
                        }else{
                            throw_angle = 90f;
                        }
                        
                        CombatEntityAPI throw_target;
                        // Force on a module goes to its parent station, so the whole station
                        // moves, while the damage below still lands on the module.
                        if(((ShipAPI)target).getParentStation() != null){
                            throw_target = ((ShipAPI)target).getParentStation();
                        }else{
                            throw_target = target;
                        }
                        
                        if (fireInterval.intervalElapsed()) {
                            
                            // A shield hit takes 60% of the force and no damage.
                            if (hitShield){
                                // The unit vector from beam start to beam end, turned 90 degrees,
                                // gives a push across the beam rather than along it.
                                BeamVector = VectorUtils.getDirectionalVector(beam.getFrom(), beam.getTo());
                                Vector2f throw_dir = VectorUtils.rotate(BeamVector, throw_angle);
                                CombatUtils.applyForce(throw_target, throw_dir , force * 0.6f);
                            }
                            if (!hitShield){
                                BeamVector = VectorUtils.getDirectionalVector(beam.getFrom(), beam.getTo());
                                Vector2f throw_dir = VectorUtils.rotate(BeamVector, throw_angle);
                                CombatUtils.applyForce(throw_target, throw_dir , force);
                                // The damage is a quarter of the target's mass, capped at 750.
                                // Mass 2000 gives 500; mass 4000 hits the cap. It deals no EMP and
                                // does not bypass shields.
                                float damage = Math.min(target.getMass() * 0.25f, 750f);
                                engine.applyDamage(target, hit_loc, damage, DamageType.HIGH_EXPLOSIVE,0f,false,false,beam.getSource());
                             }
                        }
                    }
                }
            }      
}
