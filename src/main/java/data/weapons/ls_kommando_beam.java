/*
 * Beam effect that, while a fully bright beam touches an unshielded ship, pins the firing ship
 * next to its target and adds random bonus effects plus a lasting debuff. Each such frame it
 * attaches a LockListener to the firing ship. That listener holds the ship at its starting offset
 * from the target and aims it at the hit point while the weapon stays charged, and lets go if the
 * target pulls away or turns too fast. On the first frame of each damage tick, at most once per
 * 0.125 seconds, it rolls for extra damage or flux on the target. It also keeps one KommandoMod
 * per target, which counts recently hitting weapons and scales stat penalties by that count.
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

@SuppressWarnings("unchecked")
public class ls_kommando_beam implements BeamEffectPlugin {
    /**
     * Seconds a weapon stays counted by KommandoMod after its last notifyHit.
     */
    public static float EFFECT_DUR = 6f; //seconds
    private final IntervalUtil Interval = new IntervalUtil(0.2f,0.2f);
    /**
     * Multiplier on the weapon count in KommandoMod, so larger hulls get weaker penalties. Only
     * these four sizes are mapped, and advance returns for FIGHTER and DEFAULT hulls before any
     * KommandoMod is attached.
     */
    private static Map EFFECT_SCALE = new HashMap();

    static {
        EFFECT_SCALE.put(ShipAPI.HullSize.FRIGATE, 1f);
        EFFECT_SCALE.put(ShipAPI.HullSize.DESTROYER, 0.75f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CRUISER, 0.5f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CAPITAL_SHIP, 0.25f);
    }

    public static float MALFUNCTION_PERCENT_ONE = 1f;
    public static float MALFUNCTION_PERCENT_TWO = 2f;
    public static float MALFUNCTION_PERCENT_THREE = 3f;
    public static float MALFUNCTION_PERCENT_FOUR = 4f;

    boolean warning = false;

    /**
     * True when the previous frame had a zero DPS duration, so the damage block can act only on
     * the first frame of each damage tick.
     */
    protected boolean wasZero = true;
    /**
     * Seconds since the last random roll; it grows on every full-brightness frame on a ship and is
     * reset only after a roll.
     */
    private float TIMER = 0.0f;
    public static String DEBUFF_MOD_ID = "KommandoMod_mod";

    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        // Full brightness excludes the beam's fade-in and fade-out frames; neither block does
        // anything during them.
        if (target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null) {
            ShipAPI enmship = (ShipAPI) target;
            // A hit point inside a raised shield's arc counts as a shield hit and attaches no lock.
            boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
            if (!hitShield) {
                ShipAPI ship = beam.getSource();
                // Only one lock per firing ship. Once the lock ends and removes itself, a later
                // frame can attach a new one with a fresh offset.
                if (!ship.hasListenerOfClass(LockListener.class)) {
                    ship.addListener(new LockListener(ship, beam.getWeapon(), enmship, new Vector2f(beam.getTo())));
                }
            }
        }


        if (target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null) {
            //dealing damage
            float dur = beam.getDamage().getDpsDuration();
            // only proceed on the frame where a damage tick starts after a zero-duration frame
            if (!wasZero) dur = 0;
            // Read from the raw duration rather than dur, because dur may have just been zeroed.
            wasZero = beam.getDamage().getDpsDuration() <= 0;
            TIMER += amount;

            if (dur > 0) {
                boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
                if (!hitShield) {
                    ShipAPI ship = (ShipAPI) target;
                    // These returns also skip the KommandoMod below, so fighters never get the
                    // debuff.
                    if (target.getCollisionClass() == CollisionClass.FIGHTER) return;
                    if (ship.getHullSize() == ShipAPI.HullSize.FIGHTER) return;
                    if (ship.getHullSize() == ShipAPI.HullSize.DEFAULT) return;

                    // A roll needs both a new damage tick and more than 0.125 seconds since the
                    // last roll.
                    if (TIMER > 0.125f) {
                        int roll = MathUtils.getRandomNumberInRange(1, 100);
                        // Random point within one third of the sprite height of the target centre.
                        // It can fall outside the hull, which is why each branch below checks
                        // bounds.
                        Vector2f Explosion_loc = MathUtils.getRandomPointInCircle(target.getLocation(),
                                Math.min(ship.getSpriteAPI().getHeight() / 3, ship.getSpriteAPI().getHeight() / 3));


                        // Rolls 1 to 49 do nothing. Rolls 50 to 91 (42 in 100) deal 150
                        // fragmentation damage and 150 EMP at the random point, or 100 and 100 at
                        // the centre when the point misses the hull.
                        if (roll >= 50 && roll < 92) {

                            if (CollisionUtils.isPointWithinBounds(Explosion_loc, target)) {
                                engine.applyDamage(target, Explosion_loc, 150, DamageType.FRAGMENTATION, 150, true, false, beam.getSource());
                                engine.spawnExplosion(Explosion_loc, target.getVelocity(), Color.lightGray, 24f, 1f);
                            } else {
                                engine.applyDamage(target, target.getLocation(), 100, DamageType.FRAGMENTATION, 100, true, false, beam.getSource());
                            }
                        }


                        // Rolls 92 to 96 (5 in 100) add soft flux equal to 5% of max flux, capped
                        // at 1000. For example, 8000 max flux gives 400 and 30000 gives 1000. The
                        // bounds check only picks where the cyan flash appears.
                        if (roll >= 92 && roll < 97) {
                            float flux_increase = Math.min(1000, ship.getMaxFlux() * 0.05f);
                            if (CollisionUtils.isPointWithinBounds(Explosion_loc, target)) {
                                ship.getFluxTracker().increaseFlux(flux_increase, false);
                                engine.spawnExplosion(Explosion_loc, target.getVelocity(), Color.CYAN, 24f, 1f);
                            } else {
                                ship.getFluxTracker().increaseFlux(flux_increase, false);
                                engine.spawnExplosion(ship.getLocation(), target.getVelocity(), Color.CYAN, 24f, 1f);
                            }
                        }


                        // Rolls 97 to 100 (4 in 100) deal 150 high-explosive damage with no EMP.
                        // The flash is larger when the point lands on the hull.
                        if (roll >= 97) {

                            if (CollisionUtils.isPointWithinBounds(Explosion_loc, target)) {
                                engine.applyDamage(target, Explosion_loc, 150, DamageType.HIGH_EXPLOSIVE, 0, true, false, beam.getSource());
                                engine.spawnExplosion(Explosion_loc, target.getVelocity(), Color.ORANGE, 60f, 1f);
                            } else {
                                engine.applyDamage(target, target.getLocation(), 150, DamageType.HIGH_EXPLOSIVE, 0, true, false, beam.getSource());
                                engine.spawnExplosion(target.getLocation(), target.getVelocity(), Color.ORANGE, 36f, 1f);
                            }
                        }
                        // Reset only after a roll, so a frame that ends up with no roll keeps the
                        // accumulated time.
                        TIMER = 0.0f;
                    }


                    // Adds the tracker on first contact. The floating text appears only when the
                    // target is the player ship or the player ship's current target.
                    if (!ship.hasListenerOfClass(KommandoMod.class)) {
                        ship.addListener(new KommandoMod(ship));
                        ShipAPI playerShip = Global.getCombatEngine().getPlayerShip();
                        if (ship == playerShip || (playerShip != null && ship == playerShip.getShipTarget())){
                                engine.addFloatingText(target.getLocation(), "特战队!", 16, Color.orange, target, 1f, 1.5f);
                            }
                    }

                    // Looking the listener up again covers both the newly added case and the
                    // existing case; the first instance is used.
                    List<KommandoMod> listeners = ship.getListeners(KommandoMod.class);
                    if (listeners.isEmpty()) {
                        return;
                    }
                    KommandoMod listener = listeners.get(0);
                    // Called on every qualifying tick, which renews this weapon's entry so the
                    // debuff lasts while the beam keeps hitting.
                    listener.notifyHit(beam.getWeapon());
                }
            }
        }
    }
    /**
     * Per-target debuff that the engine advances every frame. Each frame it turns the number of
     * tracked weapons into a bonus and either reapplies all penalties or, at zero, removes itself
     * and clears them. Because the same DEBUFF_MOD_ID is reused each frame, each new value
     * replaces the previous one instead of stacking.
     */
    public static class KommandoMod implements AdvanceableListener {

        protected ShipAPI ship;
        /**
         * Keyed by weapon, so one weapon counts once however many ticks it lands. An entry drops
         * out when its timeout runs down in advance.
         */
        protected TimeoutTracker<WeaponAPI> recentHits = new TimeoutTracker<WeaponAPI>();

        public KommandoMod(ShipAPI ship) {
            this.ship = ship;
        }

        public void notifyHit(WeaponAPI w) {
            recentHits.add(w, EFFECT_DUR, EFFECT_DUR);
        }

        public void advance(float amount) {
            recentHits.advance(amount);
            int beams = recentHits.getItems().size();
            float bonus = 0;
//-------------------------Decide which buff/nerf to apply

           if  (beams < 1 ){
                bonus = 0f;
            }else if  (beams >= 1 && beams <= 8){
                // Weapon count capped at 8, times the hull scale. For example, 3 weapons on a
                // destroyer give 3 × 0.75 = 2.25, and 12 weapons on a cruiser give 8 × 0.5 = 4.
                bonus = beams * (float) EFFECT_SCALE.get(ship.getHullSize());
            }else if (beams > 8 ){
                bonus = 8f * (float) EFFECT_SCALE.get(ship.getHullSize());
            }

            if (bonus > 0f) {
                // debuff
                if (ship.getVariant().getHullMods().contains("automated")) {
                    ship.getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.2f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.2f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getArmorDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getShieldDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                } else {
                    // Each penalty is bonus times a rate, capped. For a capital hit by one weapon
                    // (bonus 0.25), the malfunction chance is +0.005, autofire accuracy ×0.9375,
                    // dissipation ×0.975, repair times ×1.0625 and damage taken ×1.025. A frigate
                    // reaches every cap with one weapon.
                    ship.getMutableStats().getWeaponMalfunctionChance().modifyFlat(DEBUFF_MOD_ID, Math.min(.02f, Math.max(0f, .02f * bonus)));
                    ship.getMutableStats().getEngineMalfunctionChance().modifyFlat(DEBUFF_MOD_ID, Math.min(.02f, Math.max(0f, .02f * bonus)));
                    ship.getMutableStats().getAutofireAimAccuracy().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.25f, Math.max(0f, (bonus * .25f))));
                    ship.getMutableStats().getFighterRefitTimeMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.25f, Math.max(0f, (bonus * .25f))));
                    ship.getMutableStats().getFluxDissipation().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.25f, Math.max(0f, (bonus * .25f))));
                    ship.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.25f, Math.max(0f, (bonus * .25f))));

                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getArmorDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                    ship.getMutableStats().getShieldDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, (bonus * .1f))));
                }
            } else {
                // Reached once no weapon is tracked. It detaches the listener and clears every
                // stat that may carry DEBUFF_MOD_ID.
                ship.removeListener(this);
                ship.getMutableStats().getWeaponMalfunctionChance().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getEngineMalfunctionChance().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getShieldMalfunctionChance().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getAutofireAimAccuracy().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getCombatWeaponRepairTimeMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getCombatEngineRepairTimeMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getFighterRefitTimeMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getFluxDissipation().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getHullDamageTakenMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getArmorDamageTakenMult().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getShieldDamageTakenMult().unmodify(DEBUFF_MOD_ID);
            }
        }

        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            return null;
        }
    }



    /**
     * Attached to the firing ship. While the beam weapon stays charged, it places the ship each
     * frame at its starting offset from the target, rotated by the target's turn since then, and
     * faces it toward the rotated hit point. If the target moves or turns too fast, it disables
     * the weapon and detaches.
     */
    public static class LockListener implements AdvanceableListener {
        /**
         * Largest change in the target's facing, in degrees, allowed between two advance calls.
         */
        static final float MAXLOCKTURNSPEED =20;
        /**
         * Largest speed at which the target may move directly away from the firing ship.
         */
        static final float MAXLOCKSPEED =100;
        /**
         * Source id for this listener's stat modifiers.
         */
        String id=getClass().getSimpleName();
        ShipAPI ship;
        float maxspeed;
        WeaponAPI weapon;
        ShipAPI enm;
        Vector2f relativeposition = new Vector2f();
        Vector2f relativehitposition = new Vector2f();
        float enmshipfacing;
        public LockListener(ShipAPI owner, WeaponAPI weapon, ShipAPI enm, Vector2f hitpoint) {
            ship = owner;
            maxspeed=ship.getMaxSpeed();
            this.weapon =weapon;
            this.enm=enm;
            // Offset of the firing ship from the target centre at lock time; the line below does
            // the same for the hit point.
            Vector2f.sub(ship.getLocation(),enm.getLocation(),relativeposition);
            Vector2f.sub(hitpoint,enm.getLocation(),relativehitposition);
            Global.getLogger(getClass()).info(relativeposition);
            enmshipfacing=enm.getFacing();
            // Seeded so the first turn reading covers only the change since the lock began.
            facingpast=enm.getFacing();
        }

        @Override
        public void advance(float amount) {
            // A charge of 0.9 or more keeps the lock; anything lower ends it and restores stats
            // without disabling the weapon.
            if(weapon.getChargeLevel()>=0.9){
                if(!shouldfalloff()){
                    locklocation();
                }else{
                    weapon.disable();
                    resetstat();
                    ship.removeListenerOfClass(getClass());
                }
            }else{
                resetstat();
                ship.removeListenerOfClass(getClass());
            }
        }

        private void locklocation(){
            // Speed is cut to 5% so the ship's own movement barely fights the position that is set
            // directly below.
            ship.getMutableStats().getMaxSpeed().modifyMult(id,0.05f);
            Vector2f shiplocation = new Vector2f();
            Vector2f.add(enm.getLocation(),relativeposition,shiplocation);
            float angle = enm.getFacing()-enmshipfacing;
            // Rotates the stored offset by the target's turn since lock. For example, if the
            // target has turned 30 degrees, the ship moves 30 degrees around the target centre and
            // stays beside the same spot on its hull.
            VectorUtils.rotateAroundPivot(shiplocation, enm.getLocation(), angle,shiplocation);
            ship.getLocation().set(shiplocation);
            Vector2f facinglocation=new Vector2f();
            Vector2f.add(enm.getLocation(),relativehitposition,facinglocation);
            VectorUtils.rotateAroundPivot(facinglocation, enm.getLocation(), angle, facinglocation);
            // Faces the ship from its new position toward the hit point, rotated the same way.
            ship.setFacing(Misc.getAngleInDegrees(shiplocation,facinglocation));
        }
        private void resetstat(){
            ship.getMutableStats().getMaxSpeed().unmodify(id);
            ship.getMutableStats().getTurnAcceleration().unmodify(id);
        }
        float facingpast=0;
        /**
         * Measures change per call, not per second. It also updates facingpast, so calling it more
         * than once per frame would return zero.
         */
        private float getEnmTurnSpeed(){
            float facing=enm.getFacing();
            float speed = MathUtils.getShortestRotation(facing, facingpast);
            facingpast=facing;
            return Math.abs(speed);
        }

        private boolean shouldfalloff(){
            // Angle pointing from the firing ship toward the target; the angle from the target to
            // the ship is turned by 180 degrees.
            float facing=Misc.getAngleInDegrees(enm.getLocation(),ship.getLocation())+180f;
            Vector2f d = new Vector2f(1f,0f);
            VectorUtils.rotateAroundPivot(d,Misc.ZERO,facing,d);
            // Positive when the target moves away from the firing ship. For example, with the
            // target due east of the ship and moving east at 150, this gives 150, which exceeds
            // MAXLOCKSPEED.
            float relativevel= projectLength(enm.getVelocity(),d);
            if(relativevel>MAXLOCKSPEED){
                return true;
            }
            if(getEnmTurnSpeed()>MAXLOCKTURNSPEED){
                return true;
            }
            return false;
        }

        /**
         * Scalar projection of v onto d; d must be non-zero. With the unit vector used above, this
         * equals the dot product.
         */
        public static float projectLength(Vector2f v,Vector2f d){
            float dot= Vector2f.dot(v,d);
            float lenth = d.length();
            return dot/lenth;

        }
    }

}
