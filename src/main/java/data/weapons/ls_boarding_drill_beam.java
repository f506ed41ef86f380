/*
 * Turns a boarding-drill beam hit into a boarding effect. Each frame, advance() spawns sparks at
 * the beam tip. When the beam reaches the hull at full brightness, it attaches an
 * ls_boarding_beam.LockListener to the firing ship and rolls random armor, flux or explosive damage
 * on the target. It also keeps one BoardingMod listener per target. That listener counts the
 * recently hitting weapons and scales repair, malfunction, aim and damage-taken penalties by hull
 * size until every hit has timed out. LockListener pins its owner to a fixed offset from the enemy
 * while the weapon stays charged.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.TimeoutTracker;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_boarding_drill_beam implements BeamEffectPlugin {
//光束结束点生成爆炸，粒子
    public static float EFFECT_DUR = 6f;
    private final IntervalUtil Interval = new IntervalUtil(0.2f,0.2f);
    /**
     * Per-hull-size multiplier for the penalty bonus, so one beam on a frigate weighs four times
     * as much as on a capital ship. Sizes not listed here have no entry.
     */
    private static Map EFFECT_SCALE = new HashMap();
//对敌方船：调整维修和修复速度，降低引擎和武器性能

    static {
        EFFECT_SCALE.put(ShipAPI.HullSize.FRIGATE, 1.0f);
        EFFECT_SCALE.put(ShipAPI.HullSize.DESTROYER, 0.75f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CRUISER, 0.5f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CAPITAL_SHIP, 0.25f);
    }
    public static float MALFUNCTION_PERCENT_ONE = 1f;   //概率倍数
    public static float MALFUNCTION_PERCENT_TWO = 2f;   //概率倍数
    public static float MALFUNCTION_PERCENT_THREE = 3f; //概率倍数
    public static float MALFUNCTION_PERCENT_FOUR = 4f;  //概率倍数

    /**
     * Shared modifier key: every stat change below uses it, so a single unmodify per stat undoes
     * the whole debuff.
     */
    public static String DEBUFF_MOD_ID = "BoardingMod_mod";

    boolean warning = false;

    /**
     * Starts true so the first damage tick of the first pulse counts.
     */
    protected boolean wasZero = true;

    /**
     * Accumulates frame time and gates the random damage rolls; it is reset only after a roll.
     */
    private float TIMER = 0f;
    private float RELOAD_TIMER = 0f;
    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        // Null while the beam touches nothing; the sparks and boarding logic below run only when
        // it is set.
        CombatEntityAPI target = beam.getDamageTarget();
        //是否命中，是否打中飞船而且没击中护盾
        if (target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null) {
            ShipAPI enmship = (ShipAPI) target;
            // A hit counts as shielded when the target has a raised shield whose arc contains the
            // beam tip.
            boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
            if(!hitShield) {
                ShipAPI ship = beam.getSource();
                // The class check keeps the firing ship to a single lock listener. The listener
                // records the hit point as it is now, copied so later beam movement does not shift
                // it.
                if (!ship.hasListenerOfClass(ls_boarding_beam.LockListener.class))
                    ship.addListener(new ls_boarding_beam.LockListener(ship, beam.getWeapon(), enmship, new Vector2f(beam.getTo())));
            }
        }

        if (target != null) {

            TIMER += engine.getElapsedInLastFrame();

            boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());

            float keep = 0.5f;
            Color particleColor = new Color(200, 150, 210, 200);
            Color particleColor2 = new Color(220, 180, 120, 200);

            keep = 0.2f;

            int num = 3;

            // particles
            for (int x = 0; x < num; x++) {
                // Sparks appear only after TIMER passes 0.12 seconds; each pass of the loop adds
                // one particle and one small explosion at the tip.
                if (TIMER >= 0.12f) {
                    if (!hitShield) {
                        engine.addHitParticle(
                                beam.getTo(),
                                MathUtils.getPointOnCircumference(null,
                                        MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.4f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.75f),
                                        MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 30, beam.getWeapon().getCurrAngle() + 30)),
                                (float) Math.random() * 2 + 4,
                                1f,
                                keep,
                                particleColor
                        );
                        engine.spawnExplosion(beam.getTo(), beam.getTo(), particleColor, (float) Math.random() * 0.5f + 0.5f, 0.05f);
                    } else {
                        engine.addHitParticle(
                                beam.getTo(),
                                MathUtils.getPointOnCircumference(null,
                                        MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.4f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.75f),
                                        MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle() - 30, beam.getWeapon().getCurrAngle() + 30)),
                                (float) Math.random() * 2 + 4,
                                1f,
                                keep,
                                particleColor2
                        );
                        engine.spawnExplosion(beam.getTo(), beam.getTo(), particleColor, (float) Math.random() * 0.5f + 0.5f, 0.05f);
                    }
                }
            }
        }
        //是否命中，是否打中飞船而且没击中护盾
        if (target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null) {
            // dur stays positive only on the first frame of a damage pulse. With DPS durations 0,
            // 0.1, 0.1, 0 on successive frames, only the second frame keeps 0.1, because the frame
            // before it had wasZero true.
            float dur = beam.getDamage().getDpsDuration();
            // also has to be before the "hit fighter" test below
            if (!wasZero) dur = 0;
            // Must be stored after dur is read so the next frame compares against this frame's
            // value.
            wasZero = beam.getDamage().getDpsDuration() <= 0;


            if (dur > 0) {
                boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
                if (!hitShield) {
                    ShipAPI ship = (ShipAPI) target;
                    //Collision fighter
                    if (target.getCollisionClass() == CollisionClass.FIGHTER) return;
                    //Fighter
                    if (ship.getHullSize() == ShipAPI.HullSize.FIGHTER) return;
                    if (ship.getHullSize() == ShipAPI.HullSize.DEFAULT) return;
                    // Limits the random effects to about one roll per 0.125 seconds of accumulated
                    // time.
                    if (TIMER > 0.125f) {
                        // A roll of 1 to 59 does nothing, 60 to 93 (34%) deals armor damage, 94 to
                        // 97 (4%) adds flux, and 98 to 100 (3%) deals a high-explosive hit.
                        int roll = MathUtils.getRandomNumberInRange(1, 100);
                        // Picks a random point within a third of the sprite height of the target's
                        // center; it may fall outside the hull, which the branches below check.
                        Vector2f Explosion_loc = MathUtils.getRandomPointInCircle(target.getLocation(), Math.min(ship.getSpriteAPI().getHeight() / 3, ship.getSpriteAPI().getHeight() / 3));

                        //Armor
                        if (roll >= 60 && roll < 94) {
                            // Inside the hull the damage lands at the random point with a gray
                            // puff. Otherwise it lands at the ship center with no visual.
                            if (CollisionUtils.isPointWithinBounds(Explosion_loc, target)) {
                                engine.applyDamage(target, Explosion_loc, 100, DamageType.FRAGMENTATION, 100, true, false, beam.getSource());
                                engine.spawnExplosion(Explosion_loc,target.getVelocity(), Color.LIGHT_GRAY,20,1f);
                            } else {
                                engine.applyDamage(target, target.getLocation(), 100, DamageType.FRAGMENTATION, 100, true, false, beam.getSource());
                            }
                        }
                        //Flux
                        if (roll >= 94 && roll < 98) {
                            // Flux added is 5% of max flux, capped at 1000, so ships above 20000
                            // max flux all get 1000. It is soft flux, since the hard-flux flag is
                            // false.
                            float flux_increase = Math.min(1000f,ship.getMaxFlux()*0.05f);
                            if (CollisionUtils.isPointWithinBounds(Explosion_loc, target)) {
                                ship.getFluxTracker().increaseFlux(flux_increase,false);
                                engine.spawnExplosion(Explosion_loc,target.getVelocity(), Color.CYAN,24,1f);
                            } else {
                                ship.getFluxTracker().increaseFlux(flux_increase,false);
                                engine.spawnExplosion(ship.getLocation(), target.getVelocity(), Color.CYAN, 24, 1f);
                            }
                        }
                        //HE boom
                        if (roll >= 98) {
                            // The high-explosive hit applies no EMP. Outside the hull, the
                            // explosion moves to the ship center and is drawn smaller.
                            if (CollisionUtils.isPointWithinBounds(Explosion_loc, target)) {
                                engine.applyDamage(target, Explosion_loc, 100, DamageType.HIGH_EXPLOSIVE, 0, true, false, beam.getSource());
                                engine.spawnExplosion(Explosion_loc,target.getVelocity(), Color.ORANGE,60,1f);
                            } else {
                                engine.applyDamage(target, target.getLocation(), 100, DamageType.HIGH_EXPLOSIVE, 0, true, false, beam.getSource());
                                engine.spawnExplosion(target.getLocation(),target.getVelocity(), Color.ORANGE,36,1f);
                            }
                        }

                        // Resetting only after a roll means the next roll waits another 0.125
                        // seconds of accumulation.
                        TIMER = 0f;
                    }

                    // Only the first drill beam to reach a ship creates its BoardingMod; later
                    // hits reuse that listener through notifyHit.
                    if (!ship.hasListenerOfClass(BoardingMod.class)) {
                        ship.addListener(new BoardingMod(ship));
                        // The floating text shows only when the target is the player's ship or the
                        // ship the player has targeted.
                        if (ship == Global.getCombatEngine().getPlayerShip() || ship == Global.getCombatEngine().getPlayerShip().getShipTarget()) {
                            engine.addFloatingText(target.getLocation(),"Boarders!",16f,Color.orange,target,1f,1.5f);
                        }
                    }

                    // Fetched again instead of keeping the new instance, so that an existing
                    // listener is also found.
                    List<BoardingMod> listeners = ship.getListeners(BoardingMod.class);
                    if (listeners.isEmpty()) return;
                    BoardingMod listener = listeners.get(0);

                    // Each damage pulse refreshes this weapon's entry for EFFECT_DUR seconds.
                    listener.notifyHit(beam.getWeapon());
                }
            }
        }
    }

    /**
     * Per-target debuff driven by recentHits. It keeps reapplying the modifiers every frame while
     * any hit is recent, then removes them and detaches itself.
     */
    public static class BoardingMod implements AdvanceableListener {

        protected ShipAPI ship;
        /**
         * Keyed by weapon, so repeated hits from one drill count once, while several drills on the
         * same ship stack.
         */
        protected TimeoutTracker<WeaponAPI> recentHits = new TimeoutTracker<WeaponAPI>();

        public BoardingMod(ShipAPI ship) {
            this.ship = ship;
        }

        public void notifyHit(WeaponAPI w) {
            recentHits.add(w, EFFECT_DUR, EFFECT_DUR);
        }

        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            return null;
        }

        /**
         * The tracker must advance first so expired hits drop out before they are counted.
         */
        public void advance(float amount) {
            recentHits.advance(amount);
            int beams = recentHits.getItems().size();

            // bonus is min(beams, 8) times the hull scale. Two beams on a destroyer give 1.5, and
            // eight or more on a frigate give 8.
            float bonus = 0;
            if (beams < 1) {
                bonus = 0;
            } else if (beams >= 1 && beams <= 8) {
                bonus = beams * (Float) EFFECT_SCALE.get(ship.getHullSize());
            } else if (beams > 8) {
                bonus = 8 * (Float) EFFECT_SCALE.get(ship.getHullSize());
            }


            if (bonus > 0) {
                // Ships with the automated hull mod get shorter repair times and a damage-taken
                // increase. Other ships get malfunctions, worse autofire aim, longer repairs and
                // the same damage-taken increase.
                if (ship.getVariant().getHullMods().contains("automated")) {
                    // With bonus 1.5, repair time becomes 1 - min(0.2, 0.15) = 0.85 and damage
                    // taken 1 + min(0.1, 0.075) = 1.075. The caps apply from bonus 2 upward.
                    ship.getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1 - Math.min(0.2f, Math.max(0, bonus * 0.1f)));
                    ship.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1 - Math.min(0.2f, Math.max(0, bonus * 0.1f)));
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1 + Math.min(0.1f, Math.max(0, bonus * 0.05f)));
                    ship.getMutableStats().getArmorDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1 + Math.min(0.1f, Math.max(0, bonus * 0.05f)));
                } else {
                    // Flat malfunction chance is bonus times 0.01, capped at 0.02. Bonus 1.5 gives
                    // 0.015.
                    ship.getMutableStats().getWeaponMalfunctionChance().modifyFlat(DEBUFF_MOD_ID, Math.min(0.02f, Math.max(0, bonus * 0.01f)));
                    ship.getMutableStats().getEngineMalfunctionChance().modifyFlat(DEBUFF_MOD_ID, Math.min(0.02f, Math.max(0, bonus * 0.01f)));
                    // Bonus 1.5 gives aim accuracy 1 - 0.1875 = 0.8125 and repair time 1.1875. The
                    // 0.25 cap applies from bonus 2.
                    ship.getMutableStats().getAutofireAimAccuracy().modifyMult(DEBUFF_MOD_ID, 1 - Math.min(0.25f, Math.max(0, bonus * 0.125f)));
                    ship.getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1 + Math.min(0.25f, Math.max(0, bonus * 0.125f)));
                    ship.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1 + Math.min(0.25f, Math.max(0, bonus * 0.125f)));
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1 + Math.min(0.1f, Math.max(0, bonus * 0.05f)));
                    ship.getMutableStats().getArmorDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1 + Math.min(0.1f, Math.max(0, bonus * 0.05f)));
                }
            } else {

                // Runs once every tracked hit has expired: the listener detaches and clears every
                // stat that may carry DEBUFF_MOD_ID.
                ship.removeListener(this);

                ship.getMutableStats().getWeaponMalfunctionChance().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getEngineMalfunctionChance().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getShieldMalfunctionChance().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getAutofireAimAccuracy().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getCombatWeaponRepairTimeMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getCombatEngineRepairTimeMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getHullDamageTakenMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getArmorDamageTakenMult().unmodify(DEBUFF_MOD_ID);
            }
        }


    }

    /**
     * Pins its owner ship in place relative to an enemy while the weapon holds charge. It lets go,
     * disabling the weapon, when the enemy pulls away or turns too fast.
     */
    public static class LockListener implements AdvanceableListener {
        String id = getClass().getSimpleName();
        ShipAPI ship;
        float maxspeed;
        WeaponAPI weapon;
        ShipAPI enm;
        /**
         * Owner position minus enemy position at attach time, in world axes.
         */
        Vector2f relativeposition =new Vector2f();
        Vector2f relativehitposition =new Vector2f();
        /**
         * Enemy facing at attach time; later facing changes rotate the stored offset.
         */
        float enmshipfacing;
        public LockListener(ShipAPI owner, WeaponAPI weapon, ShipAPI enm, Vector2f hitpoint){
            this.ship = owner;
            maxspeed= ship.getMaxSpeed();
            this.weapon = weapon;
            this.enm = enm;
            Vector2f.sub(ship.getLocation(),enm.getLocation(),relativeposition);
            Vector2f.sub(hitpoint,enm.getLocation(),relativehitposition);
            Global.getLogger(getClass()).info(relativeposition);
            enmshipfacing = enm.getFacing();
            // The field initializer for facingpast runs before this body, so this value is the one
            // that holds.
            facingpast = enm.getFacing();

        }

        /**
         * Degrees of enemy facing change allowed per advance call before the lock breaks.
         */
        static final float MAXLOCKTURNSPEED = 20f;
        /**
         * Enemy speed away from the owner above which the lock breaks.
         */
        static final float MAXLOCKSPEED = 100f;
        @Override
        public void advance(float amount) {
            // Dropping below 90% charge ends the lock quietly. A break caused by the enemy also
            // disables the weapon.
            if (weapon.getChargeLevel() >= 0.9 ) {
                if (!shouldfalloff()) {
                    locklocation();
                } else {
                    weapon.disable();
                    resetstat();
                    ship.removeListenerOfClass(getClass());
                }
            } else {
                resetstat();
                ship.removeListenerOfClass(getClass());
            }
        }
        private void locklocation() {
            float angle;

            // Reapplied under the same id every frame, so it does not stack; it holds max speed at
            // 5%.
            ship.getMutableStats().getMaxSpeed().modifyMult(id,0.05f);

            Vector2f shiplocation =new Vector2f();

            // Rebuilds the owner position from the stored offset, then rotates it around the enemy
            // by the enemy's turn since attach. An offset of (100, 0) with a 90-degree turn ends
            // up near enemy + (0, 100).
            Vector2f.add(enm.getLocation(),relativeposition,shiplocation);
            angle = enm.getFacing() - enmshipfacing;
        VectorUtils.rotateAroundPivot(shiplocation,enm.getLocation(),angle,shiplocation);
            // Writes the location directly, overriding the owner's own movement for this frame.
            ship.getLocation().set(shiplocation);
        }
        private void resetstat() {
            ship.getMutableStats().getMaxSpeed().unmodify(id);
            ship.getMutableStats().getTurnAcceleration().unmodify(id);
        }

        float facingpast =0;

        /**
         * Returns the change in enemy facing since the last call and stores the new facing, so it
         * must run once per frame to measure per-frame turn.
         */
        private float getEnmTurnSpeed(){

            float facing = enm.getFacing();
            float speed = MathUtils.getShortestRotation(facing, facingpast);
            facingpast = facing;
            return Math.abs(speed);
        }
        private boolean shouldfalloff(){
            // Adding 180 reverses the enemy-to-owner angle, giving the direction from the owner
            // toward the enemy.
            float facing = Misc.getAngleInDegrees(enm.getLocation(),ship.getLocation()) + 180;
            Vector2f d = new Vector2f(1,0);
            VectorUtils.rotateAroundPivot(d, Misc.ZERO, facing, d);
            // Positive when the enemy moves away from the owner along that line.
            float relativevel = projectLength(enm.getVelocity(), d);
            if (relativevel > MAXLOCKSPEED)return true;
            if (getEnmTurnSpeed() > MAXLOCKTURNSPEED) return true;
            return false;
        }
        /**
         * Scalar projection of v onto d. Here d is a unit vector, so this equals the dot product.
         */
        public static float projectLength(Vector2f v, Vector2f d) {
            float dot = Vector2f.dot(v, d);
            float lenth = d.length();
            return dot / lenth;
        }
    }

}
