/*
 * Beam effect for a grabbing claw. Each frame it forces hard flux and sets the weapon's animation
 * frame from its charge level. When the beam hits a ship's hull at full brightness, it attaches a
 * LockListener to the firing ship, which pins that ship at a fixed offset from the target while
 * charge stays at or above 0.9. GRABBED records the grab, and once brightness drops the release
 * brings a doubled high-explosive hit, arc visuals and a push away from the target.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_klaw_grab_effect implements BeamEffectPlugin{
    private boolean wasZero = true;
    /**
     * Seconds summed from the engine's frame time while the beam has a target. Particles start
     * only once it reaches 0.2, and nothing here lowers it again.
     */
    private float TIMER = 0;
    private IntervalUtil fireInterval = new IntervalUtil(0.2f,0.3f);
    /**
     * Set by any full-brightness ship hit, on shield or hull, and cleared by the release hit, so
     * each grab yields exactly one release blast.
     */
    private boolean GRABBED = false;
    
    
    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        
        //default to hard flux
        beam.getDamage().setForceHardFlux(true);
        if(beam.getWeapon()==null) return;
        WeaponAPI weapon = beam.getWeapon();
        
        //don't want it to move on its own
        weapon.getAnimation().setFrameRate(0);
        //check ship alive
        if(weapon.getShip() == null || !weapon.getShip().isAlive())return;
        float chargelevel = weapon.getChargeLevel();
        
        // A charge between 0.5 and 0.75, or exactly 0.25, matches no branch and keeps the last
        // frame. For example, 0.6 while firing leaves frame 2 showing.
        if(weapon.isFiring() && chargelevel<0.25){
            weapon.getAnimation().setFrame(1);
        }
        
        if(weapon.isFiring() && chargelevel<0.5 && chargelevel >0.25){
            weapon.getAnimation().setFrame(2);
        }
        
        if(weapon.isFiring() && chargelevel>0.75 && chargelevel<0.9f){
            weapon.getAnimation().setFrame(3);
        }
        
        if(weapon.isFiring() && chargelevel>=0.9f){
            weapon.getAnimation().setFrame(4);
        }
        // Runs last, so an idle or disabled weapon always shows frame 0, whatever the branches
        // above chose.
        if(!weapon.isFiring() || weapon.isDisabled()){
            weapon.getAnimation().setFrame(0);
        }
        
        
        //latch onto the target ship when the full beam hits outside its shield
        if (target instanceof ShipAPI && beam.getBrightness()>=1f && beam.getWeapon()!=null) {
            ShipAPI enmship = (ShipAPI)target;
            
            //inShield detect
            boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
            
            if(!hitShield){
                //apply listener to source ship
                ShipAPI ship = beam.getSource();
                // Only one listener is attached per ship. The hit point is copied, so later beam
                // movement leaves the stored value unchanged.
                if(!ship.hasListenerOfClass(LockListener.class)){
                    ship.addListener(new LockListener(ship,beam.getWeapon(),enmship,new Vector2f(beam.getTo())));
                }
            }
        }
        
        Vector2f BeamVector;
        if(target!=null){
            boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
            //emit trailings
            TIMER+=engine.getElapsedInLastFrame();
            float keep = 0.5f;
            Color particleColor = new Color(240, 150, 180,200);
            keep = 0.3f;
            int num = 3;
            // Shield hits give three pink particles lasting 0.3 s, while hull hits give one amber
            // particle lasting 0.5 s.
            if(!hitShield) {
                particleColor = new Color(250, 200, 120,200);
                keep = 0.5f;
                num = 1;
            }
            for (int x=0; x<num; x++) {
                if(TIMER>=0.2f){
                    // The particle velocity is a point on a circle around the origin. Its radius
                    // is 10–30% of the beam's length, and its angle lies within 20° of the
                    // weapon's facing.
                    engine.addHitParticle(beam.getFrom(), MathUtils.getPointOnCircumference(null,
                            MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.1f, MathUtils.getDistance(beam.getFrom(), beam.getTo()) * 0.3f),
                            MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle()-20f,beam.getWeapon().getCurrAngle()+20f)),
                            (float)Math.random() * 1f+0.5f, 1.25f, keep, particleColor);
                }
            }
            //check if target is a ship and brightness is 1...
            if (target instanceof ShipAPI && beam.getBrightness()>=1f){
                GRABBED = true;
            }
            //release: damage the target and push the source ship
            if(target instanceof ShipAPI && beam.getBrightness()<1f && GRABBED){
                // The release hit deals twice the weapon's base damage as high explosive with no
                // EMP, applied at the beam's end and credited to the source ship.
                engine.applyDamage(target, beam.getTo(),  beam.getWeapon().getDamage().getDamage()*2f, DamageType.HIGH_EXPLOSIVE, 0, false, false, beam.getSource());
                
                int num2 = 3;
                // Three green arc visuals end at random points within 60° of the weapon's facing,
                // 2–5% of the start position vector's length away.
                for (int x=0; x<num2; x++) {
                    engine.spawnEmpArcVisual(beam.getFrom(),null, MathUtils.getPointOnCircumference(beam.getFrom(),
                            MathUtils.getRandomNumberInRange(beam.getFrom().length()* 0.02f,beam.getFrom().length() * 0.05f),
                            MathUtils.getRandomNumberInRange(beam.getWeapon().getCurrAngle()-60f,beam.getWeapon().getCurrAngle()+60f)),
                            null,1,Color.GREEN,Color.WHITE);
                }
                float force = 30f;
                // The direction runs from the beam's end back to its start, so a force of 30
                // pushes the firing ship away from the target.
                BeamVector = VectorUtils.getDirectionalVector(beam.getTo(),beam.getFrom());
                CombatUtils.applyForce(beam.getSource(), BeamVector, force);
                GRABBED = false;
            }
        }
    }
    
    /**
     * Attached to the firing ship and advanced every frame. It applies speed and turn-rate
     * penalties under its class name as id, and resetstat must run before each self-removal so
     * that none of them linger.
     */
    public static class LockListener implements AdvanceableListener{
        /**
         * Fall-off limits: turn is measured in degrees per frame rather than per second, and speed
         * is the enemy's velocity along the ship-to-enemy line.
         */
        static final float MAXLOCKTURNSPEED = 20f;
        static final float MAXLOCKSPEED = 100f;
        String id = this.getClass().getSimpleName();
        ShipAPI ship;
        float maxspeed;
        WeaponAPI weapon;
        ShipAPI enm;
        
        Vector2f relativeposition= new Vector2f();
        Vector2f relativehitposition = new Vector2f();
        //enemy facing at the time of the grab
        float enmshipfacing;
        
        
        public LockListener(ShipAPI ship,WeaponAPI weapon,ShipAPI enm,Vector2f hitpoint){
            this.ship = ship;
            maxspeed =this.ship.getMaxSpeed();
            this.weapon = weapon;
            this.enm = enm;
            // The offset from the enemy to the grabbing ship at grab time, which locklocation
            // reapplies every frame.
            Vector2f.sub(ship.getLocation(), enm.getLocation(), relativeposition);
            //relative hitpoint
            Vector2f.sub(hitpoint,enm.getLocation(),relativehitposition);
            Global.getLogger(this.getClass()).info(relativeposition);
            
            enmshipfacing = enm.getFacing();
            // Seeds the turn-speed reading so that the first check compares against the facing at
            // grab time.
            facingpast = enm.getFacing();
       
        }
        

        
        @Override
        public void advance(float amount) {
            //stay locked to the enemy ship while fully charged, until it moves or turns too fast
            if(weapon.getChargeLevel()>=0.9){
                if(!shouldfalloff()){
                    //lock to the enemy position
                    locklocation();
                }else {
                    //fall off from the ship
                    weapon.disable();
                    resetstat();
                    ship.removeListenerOfClass(this.getClass());
                    
                }
            }else {
                // Charge below 0.9 ends the grab quietly, without disabling the weapon.
                resetstat();
                ship.removeListenerOfClass(this.getClass());
            }
        }
        
        private void locklocation(){
            // Modifiers keyed by the same id replace rather than stack, so calling this every
            // frame holds max speed at 5% and turn rate at 15%.
            ship.getMutableStats().getMaxSpeed().modifyMult(id, 0.05f);
            ship.getMutableStats().getMaxTurnRate().modifyMult(id, 0.15f);
            Vector2f shiplocation = new Vector2f();
            Vector2f.add(enm.getLocation(), relativeposition, shiplocation);
            
            //rotate ship according to degrees difference
            float angle=enm.getFacing()-enmshipfacing;
            // Rotating the stored offset by the enemy's turn since the grab keeps the ship on the
            // same side of the enemy. For example, an offset of (100, 0) and a 90° turn place the
            // ship at the enemy plus (0, 100).
            VectorUtils.rotateAroundPivot(shiplocation, enm.getLocation(), (angle), shiplocation);
            // Setting the location directly moves the ship without going through its velocity.
            ship.getLocation().set(shiplocation);
            
        }
        
        private void resetstat(){
            ship.getMutableStats().getMaxSpeed().unmodify(id);
            // Turn acceleration is cleared by id as well, although locklocation never modifies it.
            ship.getMutableStats().getTurnAcceleration().unmodify(id);
            ship.getMutableStats().getMaxTurnRate().unmodify(id);
        }
        
        //enemy facing on the previous check
        float facingpast = 0;
        /**
         * Returns the absolute facing change since the last call and stores the new facing. It is
         * called at most once per frame, so facings of 30 then 55 read as 25 and break the lock.
         */
        private float getEnmTurnSpeed(){
            float facing = enm.getFacing();
            float speed = MathUtils.getShortestRotation(facing, facingpast);
            facingpast = facing;
            return Math.abs(speed);
        }
        
        
        private boolean shouldfalloff(){
            //project enemy velocity onto the direction from the ship to the enemy
            float facing = Misc.getAngleInDegrees(enm.getLocation(), ship.getLocation())+180f;
            
            Vector2f d = new Vector2f(1, 0);
            VectorUtils.rotateAroundPivot(d, Misc.ZERO, facing, d);
            
            // Positive when the enemy moves away from the grabbing ship. For example, an enemy
            // velocity of (150, 0) with d = (1, 0) gives 150, which is over the 100 limit.
            float relativevel = projectLength(enm.getVelocity(), d); 
            if(relativevel>MAXLOCKSPEED) return true;
            
            
            // Reached only if the speed check passed, so facingpast is not updated on frames that
            // fall off by speed.
            if(getEnmTurnSpeed()>MAXLOCKTURNSPEED) return true;
            
            return false;
        }
        
        //project vector2d to another vector2d's direction to get its length
        public static float projectLength (Vector2f v, Vector2f d){
            // d must have non-zero length. With the unit vector passed here, the result equals the
            // plain dot product.
            float dot = Vector2f.dot(v,d);
            float lenth = d.length();
            return dot/lenth;
        }
    
    }

}
