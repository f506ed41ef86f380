/*
 * Drives a grab-claw beam. Beam brightness picks the animation frames as the claw closes, and the
 * remaining cooldown fraction picks the frames as it reopens. When the fully bright beam hits a
 * ship's hull, a LockListener is attached to the firing ship. Each frame, that listener pins the
 * ship at its starting offset from the target, rotated with the target's turning, until the target
 * pulls away, turns too fast, or the charge drops. When a full-brightness beam on a ship later
 * dims, the release frame deals double base damage as high explosive, draws arcs, turns the aim,
 * and pushes the firing ship back along the beam. GRABBED carries the grab between these frames.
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

import data.utils.ls_melee_range_modifier;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_stompa_klaw_grab_effect implements BeamEffectPlugin {

    private boolean wasZero = true;
    /**
     * Adds up frame time while a target is touched and is never reset, so after 0.2 s of contact
     * particles spawn on every frame.
     */
    private float TIMER = 0f;
    private IntervalUtil fireInterval = new IntervalUtil(0.20f, 0.30f);
    /**
     * Set on any frame with a full-brightness beam on a ship; cleared once the release effects
     * have fired.
     */
    private boolean GRABBED = false;
    private boolean CHARGING = false;
    
    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        
        CombatEntityAPI target = beam.getDamageTarget();
        beam.getDamage().setForceHardFlux(true); 
        // Hard flux is already forced before this check, so a weaponless beam still gets it and
        // then stops here.
        if (beam.getWeapon() == null)
        {
            return;
        }
        ShipAPI Ship = beam.getSource();
        if (Ship != null && !Ship.hasListenerOfClass(ls_melee_range_modifier.class)) Ship.addListener(new ls_melee_range_modifier());

        WeaponAPI weapon = beam.getWeapon();
        // A frame rate of 0 stops the sprite animating by itself, so only the setFrame calls below
        // change the frame.
        weapon.getAnimation().setFrameRate(0);
        
        
        if(weapon.getShip()!= null && weapon.getShip().isAlive())
        {
            // Fraction of the cooldown remaining: 1 just after firing ends, falling to 0.
            float cooldown = weapon.getCooldownRemaining()/weapon.getCooldown();
            float chargelevel = beam.getBrightness();  //0 to 1
            // While firing, brightness bands 0–0.2, 0.2–0.4, 0.4–0.6, 0.6–0.9 and 0.9+ select
            // frames 1 to 5; for example, brightness 0.5 shows frame 3.
            if(weapon.isFiring() && chargelevel < 0.2f)
            {
                weapon.getAnimation().setFrame(1);
                CHARGING = true;
            } 
            
            if(weapon.isFiring() && chargelevel >= 0.2f && chargelevel < 0.4f){
                weapon.getAnimation().setFrame(2);

            }
            
            if(weapon.isFiring() && chargelevel >= 0.4f && chargelevel < 0.6f){
                weapon.getAnimation().setFrame(3);
                
            }
            
            if(weapon.isFiring() && chargelevel >= 0.6f && chargelevel < 0.9f){
                weapon.getAnimation().setFrame(4);
                
            }
            
            if(weapon.isFiring() && chargelevel >= 0.9f){
                weapon.getAnimation().setFrame(5);
                
            }
            
            // After firing, frame 6 shows while 95–99% of the cooldown remains and frame 7 while
            // 90–95% remains.
            if(cooldown >  0.95 && cooldown < 0.99){
                
                weapon.getAnimation().setFrame(6);
                
            }
            
            if(cooldown >  0.9 && cooldown < 0.95){
                weapon.getAnimation().setFrame(7);
                CHARGING = false;
                
            }
            
            // When idle below 90% cooldown, or whenever disabled, the claw returns to frame 0; the
            // disabled check runs last, so it wins.
            if(!weapon.isFiring() && cooldown < 0.9) {weapon.getAnimation().setFrame(0);}
            if(weapon.isDisabled()) {weapon.getAnimation().setFrame(0);}
            
            // A grab starts only on a full-brightness beam hitting a ship outside its raised shield.
            if (target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon()!= null) 
            {  ShipAPI enmship = (ShipAPI) target; //如果实际命中单位是舰船 且命中区域不是护盾 且武器已经蓄能完毕 那么开始检测接近速度
                boolean hitShield = (target.getShield() != null) && target.getShield().isOn() && (target.getShield().isWithinArc(beam.getTo())); //从本帧信息得到是否命中护盾
                if(!hitShield)
                {             
                    ShipAPI ship = beam.getSource();    //本体
                    // The class check keeps one listener per ship, so the offset and hit point are
                    // fixed on the first grabbing frame.
                    if(!ship.hasListenerOfClass(LockListener.class))
                    {                
                        // The hit point is copied into a new vector, so later moves of the beam
                        // endpoint do not change it.
                        ship.addListener(new LockListener(ship,beam.getWeapon(),enmship,new Vector2f(beam.getTo())));  //建立新监听器
                    }
                }    
                
            }
            
        if (target != null) 
        { 
        boolean hitShield = (target.getShield() != null) && target.getShield().isOn() && (target.getShield().isWithinArc(beam.getTo())); //从本帧信息得到是否命中护盾
        TIMER += engine.getElapsedInLastFrame(); //粒子效果
        float keep = 0.5f;
        Color particleColor = new Color(240, 150, 180,200); 
        keep = 0.3f;
        int num = 4;
            if(!hitShield)
            {
                particleColor = new Color(250, 200, 120,200); 
                keep = 0.5f;
                num =2;
            } //按护盾区分粒子颜色
            
            for (int x = 0; x < num; x++)  //单位时间发射粒子特效
            {
                // Particle speed is 10–20% of the beam's length, aimed within 30° of the current
                // aim.
                if (TIMER >= 0.2f) 
                {
                    {
                        //生成粒子
                            engine.addHitParticle(
                                beam.getFrom(),//本体
                                MathUtils.getPointOnCircumference(
                                    null, MathUtils.getRandomNumberInRange(MathUtils.getDistance(beam.getFrom(), beam.getTo())*0.1f, MathUtils.getDistance(beam.getFrom(), beam.getTo())*0.2f),
                                    MathUtils.getRandomNumberInRange(
                                        beam.getWeapon().getCurrAngle() - 30f,
                                        beam.getWeapon().getCurrAngle() + 30f)),
                                (float) Math.random() * 8f + 4f, 1.25f, keep, particleColor); //大小 亮度 存活 颜色
                        
                        
                    }
                }
            }

            if (target instanceof ShipAPI) 

            {

                 // Any full-brightness frame on a ship marks it as grabbed.
                 if (target instanceof ShipAPI && beam.getBrightness() >= 1f) 
                     
                {

                    GRABBED = true;
 
                  }
                
               // Release fires on the first frame after a grab when the beam on a ship drops below
               // full brightness.
               if (target instanceof ShipAPI  &&  beam.getBrightness() < 1f && GRABBED) //当脱离抓取模式，且成功于抓取，则造成伤害与冲量
                { 
                 
                    // Deals twice the weapon's base damage as high explosive at the current beam
                    // end, with no EMP.
                    engine.applyDamage(target, beam.getTo(), beam.getWeapon().getDamage().getDamage() * 2f, DamageType.HIGH_EXPLOSIVE, 0, false, false,beam.getSource());
                    int num2 = 5;
                    for (int x = 0; x < num2; x++)
                    { 
                          // Five visual-only arcs run from the origin to random points 3–7% of the
                          // origin vector's length away, within 60° of the aim.
                          engine.spawnEmpArcVisual(beam.getFrom(), //本体
                                null,      
                                 MathUtils.getPointOnCircumference(
                                    beam.getFrom(), MathUtils.getRandomNumberInRange(beam.getFrom().length()*0.03f, beam.getFrom().length()*0.07f),
                                    MathUtils.getRandomNumberInRange(
                                        beam.getWeapon().getCurrAngle() - 60f,
                                        beam.getWeapon().getCurrAngle() + 60f)),
                                    null,
                                    2f,
                                    Color.GREEN,
                                    Color.WHITE);
                        
                    }
                        float ImpulsePower = 1200f;
                        
                 
                        Vector2f BeamVector;  //获得作用向量
                        // Points from the hit point back toward the beam origin, so the force
                        // pushes the firing ship away from the target.
                        BeamVector = VectorUtils.getDirectionalVector(beam.getTo(),beam.getFrom());
                        
                        weapon.setCurrAngle(weapon.getCurrAngle()+ 10f); //调整攻击朝向                       

                        CombatUtils.applyForce(beam.getSource(), BeamVector, ImpulsePower);
                        
                        
                        // Clearing the flag keeps the release from repeating on the next dim
                        // frame.
                        GRABBED = false;
                    
                }
              
            }  
        }
        }
    }
    /**
     * Per-frame listener on the grabbing ship that holds it at the offset and rotation it had from
     * the target when the grab began; it restores the ship's stats and removes itself when the
     * grip ends.
     */
    public static class LockListener implements AdvanceableListener
    {
    
        /**
         * Largest change in target facing, in degrees per call, that the grip tolerates.
         */
        static final float MAXLOCKTURNSPEED = 20f;  //最大锁定转动速度
        /**
         * Largest target speed directly away from the grabbing ship that the grip tolerates.
         */
        static final float MAXLOCKSPEED = 100f;  //最大锁定速度
        /**
         * Used as the modifier key, so resetstat removes exactly the modifiers this listener
         * applied.
         */
        String id = getClass().getSimpleName();  //一个ID 在编号key时使用
        ShipAPI ship; //本体单位
        float maxspeed;
        WeaponAPI weapon;
        ShipAPI enm; 
        /**
         * Ship location minus target location at grab time.
         */
        Vector2f relativeposition = new Vector2f();
        Vector2f relativehitposition = new Vector2f();
        /**
         * Target facing at grab time; the baseline for how far the offset is rotated.
         */
        float enmshipfacing;

        public LockListener(ShipAPI owner,WeaponAPI weapon,ShipAPI enm,Vector2f hitpoint)  
        {
            ship = owner;
            maxspeed = ship.getMaxSpeed();     
            this.weapon = weapon;
            this.enm = enm;
            Vector2f.sub(ship.getLocation(), enm.getLocation(), relativeposition); //计算原位置
            Vector2f.sub(hitpoint, enm.getLocation(), relativehitposition);
            Global.getLogger(this.getClass()).info(relativeposition);
            enmshipfacing = enm.getFacing();
             facingpast = enm.getFacing();
        }
        
        @Override
        public void advance(float amount)
        {
            
            // The lock holds only while charge is at least 0.9; below that, stats are restored and
            // the listener removes itself.
            if(weapon.getChargeLevel()>=0.9)
            {
                if(!shouldfalloff()) //舰船接近速度非过高
                {
                    locklocation();  //锁定位置
                }
                else //舰船接近速度过高
                {
                    weapon.disable();
                    resetstat();
                    // Removing by class lets the beam effect attach a fresh listener on a later
                    // grab.
                    ship.removeListenerOfClass(this.getClass()); //直接冚掉自己

                }
            }
            else 
            {
                resetstat();
                ship.removeListenerOfClass(this.getClass()); //直接冚掉自己
            }
        }

        private void locklocation() {
            
            // Speed drops to 5% and turn rate to 33% while locked, and the position is overwritten
            // every frame.
            ship.getMutableStats().getMaxSpeed().modifyMult(id,0.05f);  //降低速度优化粘连位置时跟随差值
            ship.getMutableStats().getMaxTurnRate().modifyMult(id,0.33f);

            Vector2f shiplocation = new Vector2f();  
            Vector2f.add(enm.getLocation(), relativeposition, shiplocation);  //相对位置叠加上绘制目标位置

            float angle = enm.getFacing() - enmshipfacing;     //实际转角差距 = 新角度-原角度
            // For example, an offset of (100, 0) with the target turned 30° puts the ship at
            // (86.6, 50) from the target.
            VectorUtils.rotateAroundPivot(shiplocation, enm.getLocation(),angle , shiplocation); //新位置

            ship.getLocation().set(shiplocation);//设置本体新位置
             
        }

        private void resetstat() {
            ship.getMutableStats().getMaxSpeed().unmodify(id);  //取消速度修正
            ship.getMutableStats().getTurnAcceleration().unmodify(id);
            ship.getMutableStats().getMaxTurnRate().unmodify(id);
        }
              
           
        float facingpast = 0f;

        /**
         * Returns the absolute facing change since the previous call and stores the current
         * facing, so it must run once per frame to measure a per-frame turn.
         */
        private float getEnmTurnSpeed() {
                    float facing = enm.getFacing();
                    float speed = MathUtils.getShortestRotation(facing, facingpast);
                    facingpast =  facing;
                    return Math.abs(speed);
        }

        private boolean shouldfalloff() {
            
            
            // Angle from the ship toward the target, so d below is a unit vector pointing at the
            // target.
            float facing = Misc.getAngleInDegrees(enm.getLocation(),ship.getLocation()) + 180;
            Vector2f d = new Vector2f(1f,0f);
            VectorUtils.rotateAroundPivot(d, Misc.ZERO, facing, d);
            // Positive when the target moves away from the ship; for example, a target moving
            // directly away at 150 exceeds 100, and the grip breaks.
            float relativevel = projectLength(enm.getVelocity(),d);
            if (relativevel > MAXLOCKSPEED) return true;
            // Skipped when the speed check already failed, because the first return
            // short-circuits.
            if(getEnmTurnSpeed() > MAXLOCKTURNSPEED) return true;
            return false;
        }
        
        /**
         * Scalar projection of v onto d; d must be nonzero.
         */
        public static float projectLength(final Vector2f v,final Vector2f d) {
            final float dot = Vector2f.dot(v, d);
            final float lenth = d.length();
                return dot / lenth;
        }
    }
}
