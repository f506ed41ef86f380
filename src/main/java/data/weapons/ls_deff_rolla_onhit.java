/*
 * Beam effect that sprays hit particles where the beam lands once it has spent a tenth of a second
 * in total on targets. Shield hits get three short-lived particles per frame and hull hits get one
 * longer-lived particle. TIMER belongs to this plugin instance and only grows, so after the
 * threshold, particles appear on every frame the beam has a target.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_deff_rolla_onhit implements BeamEffectPlugin {

    private float TIMER = 0.0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        if (target != null) {
            // Time builds only on frames with a damage target, so frames without one pause the
            // count rather than resetting it.
            TIMER = TIMER + engine.getElapsedInLastFrame();

            Vector2f hit_loc = beam.getTo();

            // A hit counts as a shield hit only if the target has a shield and the beam's end
            // point lies inside its arc; a target with no shield always takes the hull branch.
            boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());

            float keep = 0.5f;
            Color particleColor = new Color(200, 150, 210, 200);

            keep = 0.2f;
            int num = 3;
            if (!hitShield) {
                particleColor = new Color(200, 150, 150, 200);

                keep = 0.5f;
                num = 1;
            }


            // Each particle gets a speed drawn between a quarter and a half of the beam's length, a
            // direction within 30 degrees of the weapon's facing, size 8 to 11, brightness 1, and
            // keep as its duration.
            for (int x = 0; x < num; x++) {
                if (TIMER >= 0.1f) {
                    engine.addHitParticle(hit_loc, MathUtils.getPointOnCircumference(null,
                                    MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.25f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.5f),
                                    MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 30f, beam.getWeapon().getCurrAngle() + 30f)),
                            (float) Math.random() * 3f + 8f, 1f, keep, particleColor
                    );
                }
            }
        }
    }
}
