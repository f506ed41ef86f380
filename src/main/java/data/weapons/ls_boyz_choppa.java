/*
 * Runs a melee-style beam that swings itself through its arc and hits with fragmentation pulses.
 * While firing, it eases the weapon angle forward as charge builds, then pulls it back by half the
 * arc or by a growing swing offset once fully charged. Whenever it touches something it draws
 * sparks. On full-brightness ship hits, each new damage pulse advances fireInterval, and every
 * elapsed interval adds a fragmentation hit.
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

public class ls_boyz_choppa implements BeamEffectPlugin {
    private float TIMER = 0;
    /**
     * Measured in pulse durations, not frame time, so bonus hits follow the beam's damage ticks.
     */
    private IntervalUtil fireInterval = new IntervalUtil(0.2f, 0.3f);

    private boolean wasZero = true;
    /**
     * Adds 0.5 degrees to swingLevel every 0.012 seconds while fully charged.
     */
    private IntervalUtil animInterval = new IntervalUtil(0.012f, 0.012f);
    private float swingLevel = 0;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        WeaponAPI w = beam.getWeapon();
        float sineA = 0;
        // All of this beam's damage counts as hard flux on shields.
        beam.getDamage().setForceHardFlux(true);

        if (beam.getWeapon().isFiring()) {
            if (w.getChargeLevel() < 1){
                // The eased 0-to-1 value rises only while charge is between 0.3 and 0.9.
                sineA = MagicAnim.smoothNormalizeRange(w.getChargeLevel(), 0.3f, 0.9f);
            } else {
                sineA = 1;
            }
            if (w.getChargeLevel() < 1 && w.getChargeLevel() > 0) {
                // Each frame turns the weapon forward by sineA * 6 * charge degrees, so the turn
                // speeds up as charge grows.
                w.setCurrAngle(w.getCurrAngle() + (float) (sineA*20*0.3f * w.getChargeLevel()));
            }
            if (w.getChargeLevel() >= 1) {
                animInterval.advance(amount);

                // Pulls the angle back by the larger of swingLevel and half the arc. A 30-degree
                // arc moves back 15 degrees until swingLevel passes 15, which its cap of 10 never
                // allows.
                w.setCurrAngle(Math.min(w.getCurrAngle() - swingLevel, w.getCurrAngle() - (w.getArc() / 2)));

                if (animInterval.intervalElapsed()) swingLevel += 0.5;
                if (swingLevel > 10) swingLevel = 10;

            }

        }
        if (!w.isFiring()) swingLevel = 0;

        if (target != null) {
            TIMER += engine.getElapsedInLastFrame();
            Vector2f hit_loc = beam.getTo();
            boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());

            float keep = 0.5f;
            Color particleColor = new Color(250, 150, 100, 200);

            keep = 0.3f;
            int num = 1;

            // Shield hits give paler, shorter-lived sparks than hull hits.
            if(!hitShield) {
                particleColor = new Color(250, 150, 50, 200);
                keep = 0.5f;
                num = 1;
            }

            // particles
            for (int x = 0;  x < num; x++) {
                // Sparks wait until 0.1 seconds of target contact have built up.
                if (TIMER >= 0.1f) {
                    engine.addHitParticle(
                            hit_loc,
                            MathUtils.getPointOnCircumference(null,
                                    MathUtils.getRandomNumberInRange(10, 30),
                                    MathUtils.getRandomNumberInRange(
                                            beam.getWeapon().getCurrAngle() - 60,
                                            beam.getWeapon().getCurrAngle() + 60)),

                            (float) Math.random() * 2 + 2,
                            1.25f,
                            keep,
                            particleColor
                    );

                }
            }

            if (target instanceof ShipAPI && beam.getBrightness() >= 1f){
                float dur = beam.getDamage().getDpsDuration();
                // Same first-frame-of-pulse test as the drill beam: a pulse's duration counts only
                // on the frame after a zero one.
                if (!wasZero) dur = 0;
                wasZero = beam.getDamage().getDpsDuration() <= 0;

                fireInterval.advance(dur);

                if (fireInterval.intervalElapsed()) {

                    // Each bonus hit deals 80% of the weapon's base damage as fragmentation with
                    // no EMP. A base of 50 gives 40.
                    engine.applyDamage(
                            target,
                            hit_loc,
                            beam.getWeapon().getDamage().getDamage() * 0.8f,
                            DamageType.FRAGMENTATION,
                            0f,
                            false,
                            false,
                            beam.getSource()
                    );
                }
            }
        }
    }

}
