/*
 * Drives a beam that throws spark particles from its hit point and, at full brightness on a ship,
 * lands periodic high-explosive hits scaled by the target's mass. Each frame with a damage target
 * adds elapsed time to a running timer, emits sparks once that timer passes 0.1 seconds, and feeds
 * new damage ticks into an interval that triggers the extra hit. Shield contact gives three
 * brighter sparks with a 0.30 setting and hull contact one redder spark with 0.5.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_smasha_gun_effect implements BeamEffectPlugin {

    /**
     * Each elapse of 0.2 to 0.3 seconds of counted damage time fires one forced hit.
     */
    private IntervalUtil fireInterval = new IntervalUtil(0.2f, 0.3f);
    /**
     * Records whether the previous frame's DPS duration was zero, so only the first frame of each
     * damage tick is counted.
     */
    private boolean wasZero = true;

    private float TIMER = 0f;
    private IntervalUtil animInterval = new IntervalUtil(0.012f, 0.012f);
    private float swingLevel = 0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam)
    {

        CombatEntityAPI target = beam.getDamageTarget();
        Vector2f vel = new Vector2f();

        if(target!=null)
        {

            TIMER += engine.getElapsedInLastFrame();

            Vector2f hit_loc = beam.getTo();

            // True when the target has a shield and the beam's end point lies inside its arc.
            boolean hitShield = target.getShield()!=null && target.getShield().isWithinArc(beam.getTo());

            //particle effect on hit location
            float keep = 0.5f;

            Color particleColor = new Color(250,180,100,200);
            keep = 0.30f;
            int num = 3;
            if(!hitShield)
            {
                particleColor = new Color(200,130,100,200);
                keep = 0.5f;
                num = 1;
            }

            for(int x = 0; x < num; x++) {

                // skip the first 0.1 seconds of the beam
                if(TIMER >= 0.10f) {


                    // Spark velocity has a length between half and all of the beam's length, and a
                    // direction from 120 degrees below to 60 degrees above the weapon's current
                    // angle; size ranges from 6 to 12.
                    engine.addHitParticle(hit_loc,
                            MathUtils.getPointOnCircumference(null,
                                    MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.5f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 1.0f),
                                    MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 120f, beam.getWeapon().getCurrAngle() + 60f)
                            ),
                            ((float) Math.random() * 6) + 6,
                            1.25f,
                            keep,
                            particleColor
                    );
                }

            }


            if (target instanceof ShipAPI && beam.getBrightness() >= 1f) {
                float dur = beam.getDamage().getDpsDuration();
                // only count the duration when the previous frame had none
                if (!wasZero) dur = 0;
                // For example, durations of 0.1, 0.1, 0 and 0.1 over four frames advance the
                // interval by 0.1, 0, 0 and 0.1.
                wasZero = beam.getDamage().getDpsDuration() <= 0;
                fireInterval.advance(dur);

                //force damage
                if (fireInterval.intervalElapsed()) {
                    // Ten percent of mass, capped: mass 1500 deals 150, and any mass of 4000 or
                    // more deals 400.
                    float damage = Math.min(target.getMass() * 0.10f, 400); ///max of 400
                    engine.applyDamage(target, hit_loc, damage, DamageType.HIGH_EXPLOSIVE, 0f, false, false, beam.getSource());
                    Global.getSoundPlayer().playSound("collision_ships", 0.8f, 0.75f, hit_loc, vel);
                }
            }

        }
    }
}
