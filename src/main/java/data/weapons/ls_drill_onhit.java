/*
 * Beam effect that makes sure, each frame, that the firing ship has one ls_melee_range_modifier
 * listener. Once the beam has spent 0.2 s in total on targets, it also sprays small hit particles
 * at the beam's end. Shield hits give three short-lived particles a frame and hull hits give one
 * longer-lived particle. TIMER belongs to this plugin instance and is never reset here, so past
 * the threshold, particles come every frame the beam has a target.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.utils.ls_melee_range_modifier;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_drill_onhit implements BeamEffectPlugin {

    private float TIMER = 0.0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        ShipAPI Ship = beam.getSource();


        // The listener is added even on frames with no target, so the ship gets it as soon as the
        // beam runs.
        if (Ship != null) {
            if (!Ship.hasListenerOfClass(ls_melee_range_modifier.class)) {
                Ship.addListener(new ls_melee_range_modifier());
            }
        }

        if (target != null) {
            TIMER = TIMER + engine.getElapsedInLastFrame();

            Vector2f hit_loc = beam.getTo();

            // A hit counts as a shield hit only when a shield exists and the end point lies in its
            // arc; shieldless targets always use the hull settings.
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


            for (int x = 0; x < num; x++) {
                if (TIMER >= 0.2f) {
                    // Speeds fall between 40 and 75 percent of the beam's length, directions
                    // lie within 30 degrees of the weapon's facing, sizes run 4 to 6, brightness
                    // is 1 and duration is keep.
                    engine.addHitParticle(hit_loc, MathUtils.getPointOnCircumference(null,
                                    MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.4f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.75f),
                                    MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 30f, beam.getWeapon().getCurrAngle() + 30f)),
                            (float) Math.random() * 2f + 4f, 1f, keep, particleColor
                    );

                }
            }
        }
    }
}
