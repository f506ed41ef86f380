/*
 * Turns a beam into a melee hammer. Each frame it forces hard flux, chooses an animation frame
 * from charge level and turns the whole ship to the weapon's angle while firing. During charge-up
 * it pulls the weapon angle back, then at full charge swings it forward with growing speed. While
 * the beam is at full brightness on a ship, a timed bonus hit adds energy damage and a
 * high-explosive blast at the weapon's muzzle.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.IntervalUtil;

import data.utils.ls_melee_range_modifier;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicAnim;

public class ls_rokkit_hammer implements BeamEffectPlugin {

    private float TIMER = 0f;
    /**
     * Paces the bonus hits. It advances by the damage's DPS duration rather than frame time, so it
     * only runs on frames when the beam deals damage.
     */
    private IntervalUtil fireInterval = new IntervalUtil(0.01f, 0.1f);
    private boolean wasZero = true;
    private IntervalUtil animInterval = new IntervalUtil(0.015f, 0.015f);
    /**
     * Degrees added to the weapon angle per frame while swinging; it rises by 0.5 every 0.015 s up
     * to 10.
     */
    private float swingLevel = 0f;

    /**
     * A fresh spec is built for each bonus hit: 0.15 s long, radius 50 with a core of 25, 300
     * damage at most and 150 at least, high explosive, with 25 orange particles.
     */
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI w){
        float damage=300f;

        DamagingExplosionSpec spec =new DamagingExplosionSpec(0.15f,50f,25f,damage,damage/2,CollisionClass.MISSILE_NO_FF,CollisionClass.FIGHTER,6f,8f,0.5f,25, Color.orange,Color.orange);

         spec.setDamageType(DamageType.HIGH_EXPLOSIVE);
         spec.setUseDetailedExplosion(false);
         spec.setSoundSetId("devastator_shell_exp_01");

        return spec;
    }
    
    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {


    CombatEntityAPI target = beam.getDamageTarget();
           ShipAPI Ship = beam.getSource();

           // The melee range listener is added at most once per ship.
           if (Ship != null && !Ship.hasListenerOfClass(ls_melee_range_modifier.class)) {
               Ship.addListener(new ls_melee_range_modifier());

           }
                WeaponAPI weapon = beam.getWeapon();
                float sineA = 0f;

                beam.getDamage().setForceHardFlux(true);

                if (weapon.getAnimation() == null) {
                    return;
                }

                ShipAPI ship = weapon.getShip();
                float ammo = weapon.getAmmo();

                // A frame rate of 0 stops automatic playback, so the frame is set by hand below.
                weapon.getAnimation().setFrameRate(0);
                if (weapon.getShip() != null && weapon.getShip().isAlive()) {
                    float chargelevel = weapon.getChargeLevel();

                    // Charge maps to frames 1 to 4 in bands of about a third, and each band turns
                    // the ship to the weapon's angle. Exact values 0.33, 0.66 and 0.99 match no
                    // band and keep the previous frame.
                    if (weapon.isFiring() && chargelevel < 0.33) {
                        weapon.getAnimation().setFrame(1);
                        ship.setFacing(weapon.getCurrAngle());
                    }

                    if (weapon.isFiring() && chargelevel < 0.66 && chargelevel > 0.33) {
                        weapon.getAnimation().setFrame(2);
                        ship.setFacing(weapon.getCurrAngle());

                    }

                    if (weapon.isFiring() && chargelevel < 0.99 && chargelevel > 0.66) {

                        weapon.getAnimation().setFrame(3);
                        ship.setFacing(weapon.getCurrAngle());

                    }

                    if (weapon.isFiring() && chargelevel > 0.99) {

                        weapon.getAnimation().setFrame(4);
                        ship.setFacing(weapon.getCurrAngle());

                    }

                    // When idle, disabled or barely charged, frame 6 shows if no ammo is left and
                    // frame 0 otherwise.
                    if (!weapon.isFiring() || weapon.isDisabled() || chargelevel < 0.01f) {

                        if (ammo < 1) {
                            weapon.getAnimation().setFrame(6);
                        } else {
                            weapon.getAnimation().setFrame(0);
                        }
                    }
                    Vector2f hit_loc = new Vector2f(0, 0);

                    if (beam.getWeapon().isFiring()) {
            
                        if (weapon.getChargeLevel() < 1) {
                            // sineA normalizes charge across 0.3 to 0.9 and is 1 at full charge.
                            sineA = MagicAnim.smoothNormalizeRange(weapon.getChargeLevel(), 0.3f, 0.9f);
                        } else {
                            sineA = 1;
                        }
            
                        if (weapon.getChargeLevel() < 1 && weapon.getChargeLevel() > 0) {
            
                            // Wind-up pull-back, repeated each frame: at charge 0.6 with sineA
                            // 0.5, the angle drops by 0.5 × 15 × 0.3 × 0.6 = 1.35 degrees.
                            weapon.setCurrAngle(weapon.getCurrAngle() - sineA * 15 * 0.3f * weapon.getChargeLevel());
            
                        }
            
                        if (weapon.getChargeLevel() >= 1) {
                            animInterval.advance(amount);
                            // The angle moves forward by swingLevel each frame, never more than
                            // half the weapon's arc in a single step.
                            weapon.setCurrAngle(Math.min(weapon.getCurrAngle() + swingLevel, weapon.getCurrAngle() + (weapon.getArc() / 2)));
                            if (animInterval.intervalElapsed()) {
                                swingLevel += 0.5;
                            }
                            // The cap is reached after 20 steps of 0.5, about 0.3 s into the
                            // swing.
                            if (swingLevel > 10) {
                                swingLevel = 10;
                            }
            
                        }
            
                    }
                    if (!weapon.isFiring()) {
                        swingLevel = 0;
                    }

                    if (target != null) {
                        TIMER += engine.getElapsedInLastFrame();

                        hit_loc = beam.getTo();
                        
                        // Bonus hits need a ship target and a beam at full brightness.
                        if (target instanceof ShipAPI && beam.getBrightness() >= 1f) {

                            float dur = beam.getDamage().getDpsDuration();
                            // The interval only advances on a frame whose previous frame had no
                            // DPS duration, so a run of damaging frames counts once.
                            if (!wasZero) {
                                dur = 0f;
                            }
                            wasZero = (beam.getDamage().getDpsDuration() <= 0f);

                            fireInterval.advance(dur);
                            if (fireInterval.intervalElapsed()) {
                                 // Deals 80% of the weapon's base damage as energy, so 500 becomes
                                 // 400. The explosion spawns at the weapon's first fire point, not
                                 // at the hit.
                                 engine.applyDamage(target, hit_loc, beam.getWeapon().getDamage().getDamage()*0.8f, DamageType.ENERGY, 0,false,false, beam.getSource());
                                engine.spawnDamagingExplosion(createExplosionSpec(beam.getWeapon()), beam.getSource(),weapon.getFirePoint(0), false);
                            }
                        }
                    }


                }
        
            }


        }
