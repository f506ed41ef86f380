/*
 * Drives a charged melee beam frame by frame. While charging, it pulls the weapon's aim backward.
 * Once fully charged, it sweeps the aim forward by a step that grows each tick, which produces a
 * swing. While the beam touches anything, it sprays particles and small explosions at the beam's
 * origin. Against ships, it also deals periodic bonus energy damage on top of the beam's own
 * damage. The fields carry the particle timer, the swing step and the damage interval from one
 * frame to the next.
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

import data.utils.ls_melee_range_modifier;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicAnim;

public class ls_stompa_choppa implements BeamEffectPlugin {

    /**
     * Adds up frame time while a target is touched and is never reset here, so once it passes 0.1
     * seconds particles spawn on every frame of contact.
     */
    private float TIMER = 0f;
    /**
     * Random 0.2–0.3 second interval that paces the bonus energy hits; it advances only by the
     * beam's damage duration.
     */
    private IntervalUtil fireInterval = new IntervalUtil(0.20f, 0.30f);
    /**
     * Records whether the previous frame's DPS duration was zero or less; it starts true so the
     * first damaging frame counts.
     */
    private boolean wasZero = true;
    /**
     * Fixed 0.015 second tick that grows the swing step.
     */
    private IntervalUtil animInterval = new IntervalUtil(0.015f, 0.015f);

  
    /**
     * Degrees added to the weapon angle on each frame of the swing; grows by 0.5 per tick up to
     * 10.
     */
    private float swingLevel = 0f;
    
    
    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) 
    {
        CombatEntityAPI target = beam.getDamageTarget();
        ShipAPI Ship = beam.getSource();
        // The class check adds one ls_melee_range_modifier per ship, so repeated frames do not
        // stack duplicates.
        if (Ship != null && !Ship.hasListenerOfClass(ls_melee_range_modifier.class)) Ship.addListener(new ls_melee_range_modifier());

      
        WeaponAPI weapon = beam.getWeapon();
        float sineA;
        beam.getDamage().setForceHardFlux(true); 
        sineA = 0;
        Vector2f vel = new Vector2f(0, 0);
        if(beam.getWeapon().isFiring()){
            // Below full charge, the windup factor is the charge level smoothly mapped through the
            // 0.3–0.9 band; at full charge it is pinned to 1.
            if (weapon.getChargeLevel() < 1f) sineA = MagicAnim.smoothNormalizeRange(weapon.getChargeLevel(), 0.3f, 0.9f);
            else sineA = 1f;

            if (weapon.getChargeLevel() < 1f && weapon.getChargeLevel() > 0f) 
            {
                // Pulls the aim back by factor × 4.5 × charge degrees each frame; for example, at
                // charge 0.9 with factor 1 that is 4.05 degrees per frame.
                weapon.setCurrAngle(weapon.getCurrAngle()- sineA * 15 *0.3f * weapon.getChargeLevel());
            }
            
            if (weapon.getChargeLevel() >= 1f)
            {
                animInterval.advance(amount);
                // The min caps each frame's step at half the weapon arc; for example, with a 30°
                // arc and swingLevel 10, the aim moves 10°.
                weapon.setCurrAngle(Math.min(weapon.getCurrAngle()+swingLevel, weapon.getCurrAngle()+(weapon.getArc()/2)));
                
                // Each elapsed 0.015 s tick adds 0.5°, so the step reaches its 10° cap after 20
                // ticks, about 0.3 s.
                if(animInterval.intervalElapsed()) swingLevel += 0.5;
                if(swingLevel > 10) swingLevel = 10;
            }
        }
        if(!weapon.isFiring()) swingLevel = 0;

        if (target != null) 
        {
            TIMER += engine.getElapsedInLastFrame();
            Vector2f hit_loc = beam.getTo();
           
            boolean hitShield;
            // A shield hit means the beam endpoint lies inside the target shield's arc.
            hitShield = (target.getShield() != null) && (target.getShield().isWithinArc(beam.getTo())); 
            float keep = 0.5f;
            Color particleColor = new Color(250, 150, 100,200); 
            keep = 0.3f;
            int num = 4;
            // Hull hits use a more orange colour, longer particle life, and two particles instead
            // of four.
            if(!hitShield)
            {
                particleColor = new Color(250, 150, 50,200); 
                keep = 0.5f;
                num =2;
            }
            
            for (int x = 0; x < num; x++)  
            {
                if (TIMER >= 0.1f) 
                {
                    {
                        
                            // Particles leave the beam origin at a random speed of 10–30 in a
                            // random direction within 60° either side of the current aim.
                            engine.addHitParticle(
                                beam.getFrom(),
                                MathUtils.getPointOnCircumference(
                                    null, MathUtils.getRandomNumberInRange(10f, 30f),
                                    MathUtils.getRandomNumberInRange(
                                        beam.getWeapon().getCurrAngle() - 60f,
                                        beam.getWeapon().getCurrAngle() + 60f)),  
                                (float) Math.random() * 7f + 6f, 1.25f, keep, particleColor);

                            engine.spawnExplosion(
                            beam.getFrom(), vel,
                            particleColor,
                            1f + 1f * (float) Math.random(),  0.2f );
                        
                    }
                }
            }
            // Bonus damage applies only to ships, and only while the beam is at full brightness.
            if (target instanceof ShipAPI && beam.getBrightness() >= 1f) 
            {
                float dur = beam.getDamage().getDpsDuration();
                // The damage duration feeds the interval only on a frame that follows a frame with
                // zero or less duration; otherwise the interval advances by zero.
                if (!wasZero) dur = 0;
                wasZero = beam.getDamage().getDpsDuration() <= 0; 
                fireInterval.advance(dur);
                if (fireInterval.intervalElapsed()) 
                { // apply damage to the target
                    // Each elapsed interval deals 80% of the weapon's base damage as energy damage
                    // at the hit point, credited to the firing ship, with no EMP.
                    engine.applyDamage(target, hit_loc, beam.getWeapon().getDamage().getDamage() * 0.80f, DamageType.ENERGY, 0, false, false,beam.getSource());
                }
            }
        }
    }

}
