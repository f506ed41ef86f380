/*
 * Each frame a target is hit, this beam effect sprays particles at the impact point, turns the
 * weapon toward non-fighter ship targets, and periodically shoves ship targets back along the
 * beam. Hull hits also take high-explosive damage. The timer and wasZero fields persist between
 * frames and ration these effects: TIMER delays the particles, and wasZero with fireInterval
 * spaces out the pushes.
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

public class ls_traktor implements BeamEffectPlugin {
    /**
     * Accumulates engine time only while the beam has a damage target. Nothing here resets it, so
     * the 0.1 s particle gate is passed once per plugin instance and then stays open.
     */
    private float TIMER = 0;
    /**
     * Advanced by the damage's DPS duration, not by frame time. Each time it elapses, one push
     * (and on hull hits, one damage burst) is applied.
     */
    private IntervalUtil fireInterval = new IntervalUtil(0.2f, 0.3f);
    /**
     * True when the previous pushing frame had a DPS duration of zero or less. Only the first
     * positive duration after such a frame counts toward fireInterval; the frames after it in the
     * same run add 0.
     */
    private boolean wasZero = true;

    private IntervalUtil animInterval = new IntervalUtil(0.015f, 0.015f);
    private float swingLevel = 0;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        WeaponAPI weapon = beam.getWeapon();


        if (target != null) {
            TIMER += engine.getElapsedInLastFrame();
            Vector2f hit_loc = beam.getTo();
            // A shield hit needs a shield that exists and an arc containing the beam's end point;
            // anything else counts as a hull hit.
            boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());

            Color particleColor = new Color(200, 150, 150, 200);
            float keep = 0.5f;
            keep = 0.3f;
            // Default settings apply to shield hits: the first burst is 4 pinkish particles
            // lasting 0.3 s, then the block at 65 switches to 2 more lasting 0.5 s. Hull hits get
            // 2 plus 2 orange particles lasting 0.5 s.
            int num = 4;
            //Particles
            if (!hitShield) {
                particleColor = new Color(250, 150, 50, 200);
                keep = 0.5f;
                num = 2;
            }
            for (int x = 0; x < num; x++) {
                if (TIMER >= .1f) {
                    // Velocity is a random 10–30 length vector within 60 degrees either side of
                    // the weapon's current angle. Size here is 6–15, against 6–12 in the second
                    // burst.
                    engine.addHitParticle(
                        beam.getTo(), //loc
                        MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(10f, 30f),
                                MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 60,
                                        beam.getWeapon().getCurrAngle() + 60)),
                            ((float) Math.random() * 9f + 6f), //size
                            1.25f, //bright
                            keep, //dur
                            particleColor //color
                    );
                }
            }
            if (hitShield) {
                particleColor = new Color(200, 150, 150, 200);
                keep = 0.5f;
                num = 2;
            }

            for (int x = 0; x < num; x++) {
                if (TIMER >= .1f) {
                    engine.addHitParticle(
                        beam.getTo(), //loc
                        MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(10f, 30f),
                                MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 60,
                                        beam.getWeapon().getCurrAngle() + 60)),
                            ((float) Math.random() * 6f + 6f), //size
                            1.25f, //bright
                            keep, //dur
                            particleColor //color
                    );
                }
            }

            //targeting stuff
            if (target instanceof ShipAPI && !((ShipAPI) target).isFighter()) {
                // Only non-fighter ships drag the turret toward the target's centre, by a fixed
                // step in the direction of the shortest rotation each frame.
                float wpn_angle = weapon.getCurrAngle();
                float target_angle = VectorUtils.getAngle(weapon.getLocation(), target.getLocation());
                float rotation_facing = MathUtils.getShortestRotation(wpn_angle, target_angle);
                // Turn rate shrinks linearly with distance, in degrees per second: 180 at 0, 112.5
                // at 500, 45 at 1000.
                float rotation_speed = 45f + 135f * (1 - MathUtils.getDistance(weapon.getLocation(), target.getLocation()) / 1000f);
                float rotationThisFrame = rotation_facing > 0f ? rotation_speed * amount : -rotation_speed * amount;
                weapon.setCurrAngle(wpn_angle + rotationThisFrame);


            }

            //pull away
            if (target instanceof ShipAPI && beam.getBrightness() >= 1f) {
                float dur = beam.getDamage().getDpsDuration();
                // Base damage is only the fallback; any hull-size match below replaces it.
                float force = beam.getDamage().getBaseDamage() ;

                // module of a station: force depends on the parent's hull size, else on its own
                if (((ShipAPI) target).getParentStation() != null) {
                    ShipAPI parent = ((ShipAPI) target).getParentStation();
                    if (parent.isCapital()) {
                        force = beam.getDamage().getDamage() * 2f * (3f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (parent.isCruiser()) {
                        force = beam.getDamage().getDamage() * 1.5f * (3f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (parent.isDestroyer()) {
                        force = beam.getDamage().getDamage() * 1.2f * (2.5f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (parent.isFrigate()) {
                        force = beam.getDamage().getDamage() * 1f * (2f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                } else {

                    if (((ShipAPI) target).isCapital()) {
                        // Disabled engines lower the force. With damage 100, a capital with all
                        // engines working gives 100 × 1.75 × 2.5 = 437.5; with every engine
                        // disabled it gives 100 × 1.75 × 1.5 = 262.5.
                        force = beam.getDamage().getDamage() * 1.75f * (2.5f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (((ShipAPI) target).isCruiser()) {
                        force = beam.getDamage().getDamage() * 1.4f * (2.5f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (((ShipAPI) target).isDestroyer()) {
                        force = beam.getDamage().getDamage() * 1.1f * (2.5f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (((ShipAPI) target).isFrigate()) {
                        force = beam.getDamage().getDamage() * 0.75f * (2f - ((ShipAPI) target).getEngineController().computeDisabledFraction());
                    }
                    if (((ShipAPI) target).isFighter()) {
                        // Fighters get a flat fifth of the damage, whatever their engine state.
                        force = beam.getDamage().getDamage() / 5;
                    }
                }


                if (!wasZero) {
                    dur = 0;
                }
                wasZero = beam.getDamage().getDpsDuration() <= 0;
                fireInterval.advance(dur);

                float facing = MathUtils.getShortestRotation(weapon.getCurrAngle(), weapon.getShip().getFacing());
                // Both branches give 180, so the push always runs opposite the beam, from the hit
                // back toward the firing weapon.
                float throw_angle;

                if (facing < -30f) {
                    throw_angle = 180f;
                } else {
                    throw_angle = 180f;
                }

                CombatEntityAPI throw_target;
                // Force on a module goes to its parent station, so the whole station moves rather
                // than the attached piece.
                if (((ShipAPI) target).getParentStation() != null) {
                    throw_target = ((ShipAPI) target).getParentStation();
                } else {
                    throw_target = target;
                }
                if (fireInterval.intervalElapsed()) {
                    if (hitShield) {
                        Vector2f BeamVector = VectorUtils.getDirectionalVector(beam.getFrom(), beam.getTo());
                        Vector2f throw_dir = VectorUtils.rotate(BeamVector, throw_angle);
                        // Shielded targets feel 60% of the force and take no extra damage.
                        CombatUtils.applyForce(throw_target, throw_dir, force * 0.6f);
                    }
                    if (!hitShield) {
                        Vector2f BeamVector = VectorUtils.getDirectionalVector(beam.getFrom(), beam.getTo());
                        Vector2f throw_dir = VectorUtils.rotate(BeamVector, throw_angle);
                        CombatUtils.applyForce(throw_target, throw_dir, force);
                        // unshielded hits deal damage of a quarter of the target's mass, at most 500
                        float damage2 = Math.min((target.getMass() * 0.25f), 500f);
                        engine.applyDamage(target, hit_loc, damage2,
                                DamageType.HIGH_EXPLOSIVE, 0, false, false,
                                beam.getSource());

                    }
                }
            }
        }

    }
}
