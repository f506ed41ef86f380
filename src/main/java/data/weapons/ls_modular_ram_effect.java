/*
 * Runs a ram weapon that physically shoves a small child module forward and carries the fired
 * projectile with it. The first advance call finds the module and a large slot on it, and onFire
 * then captures the shot and starts the ATTACKING state. Each frame, a state machine moves the
 * module's station slot between its original offset and a fixed forward offset by a shared
 * progress value, then waits and pulls it back. Outside IDLE the weapon is blocked from firing, so
 * each ram finishes before the next. An on-hit handler can flag the captured projectile's hit
 * through reportProjOnHit.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.util.Misc;

import data.utils.ls_melee_range_modifier;

import org.lwjgl.util.vector.Vector2f;

public class ls_modular_ram_effect implements EveryFrameWeaponEffectPlugin,OnFireEffectPlugin { 
//阻止开火
//模块弹射位移实现效果
    private static enum State {
        /**
         * IDLE accepts fire, ATTACKING pushes the module out with the projectile, ABORT keeps
         * drifting after the projectile is gone, WAIT pauses, and RETRACT pulls the module back.
         */
        IDLE, ATTACKING, WAIT, ABORT, RETRACT
    }
    /**
     * Station-slot location the module reaches when progress is 1.
     */
    private static final Vector2f targetOffset = new Vector2f(235, 0);// 要前移的位置
     /**
      * Progress gained per second while attacking, so a full push takes 0.25 s.
      */
     private static final float MOVE_RATE = 4f;  //自行移动
     private static final float ABORT_RATE_MULT = 0.25f;
     /**
      * Progress lost per second while retracting, so a return from full extension takes 2.5 s.
      */
     private static final float RETRACT_RATE = 0.4f;  //自动回收

     private WeaponSlotAPI proj_Slot = null;
     private Vector2f sourceOffset = null;
     private boolean init = false;
     private ShipAPI module = null;
     /**
      * Fraction from 0 to 1 of the way from sourceOffset to targetOffset. Every moving state
      * recomputes the slot location from it.
      */
     private float progress = 0f;
     private State state = State.IDLE;
     private DamagingProjectileAPI proj = null;
     /**
      * In ABORT this is both the time left and the per-second progress rate; it starts at 1 and
      * falls with elapsed time.
      */
     private float tempRate = 0f;
     private float wait = 0f;
     private boolean projOnHit = false;

    /**
     * Reaches the ram effect through the projectile's weapon and flags the hit. Projectiles with
     * no weapon, or from weapons with another plugin, are ignored.
     */
    public static void reportProjOnHit(DamagingProjectileAPI proj) {
        if (proj.getWeapon() != null && proj.getWeapon().getEffectPlugin() instanceof ls_modular_ram_effect) {
            ls_modular_ram_effect effect = (ls_modular_ram_effect) proj.getWeapon().getEffectPlugin();
            effect.reportProjOnHit();
        }
    }

    public void reportProjOnHit() {
        projOnHit = true;
    }

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
         if(engine== null) return;

         // Setup runs once, on the first frame, and takes the first child module mounted in a
         // small station slot.
         if (!init) {
             //获取模块
             init = true;
            for (ShipAPI m : weapon.getShip().getChildModulesCopy()) {
                if(m.getStationSlot().getSlotSize().equals(WeaponAPI.WeaponSize.SMALL)) {
                    module =m;
                    break;
                }
            }
            if(module !=null){

                //把模块的站位槽spec 解耦
                module.ensureClonedStationSlotSpec();
                //获取模块位置
                sourceOffset = new Vector2f(module.getStationSlot().getLocation());

                //获取枪弹绑定位置
                for(WeaponSlotAPI slot :module.getHullSpec().getAllWeaponSlotsCopy())
                {
                    // The first large slot on the module is where the projectile is held while
                    // attacking. A module without one stops setup with an exception.
                    if(slot.getSlotSize().equals(WeaponAPI.WeaponSize.LARGE))
                    {
                        proj_Slot=slot;
                        break;
                    }
                }
                if (proj_Slot==null) {
                    throw  new RuntimeException("模块上找不到绑定弹丸用的武器槽，检查武器槽是否存在，id拼写是否正确");
                }

            }
            ShipAPI Ship = weapon.getShip();
            // The melee range listener is added at most once per ship.
            if (Ship != null && !Ship.hasListenerOfClass(ls_melee_range_modifier.class)) {
                Ship.addListener(new ls_melee_range_modifier());
            }
             // A weapon that is already disabled at setup is repaired and given 2500 health.
             if (weapon.isDisabled()) {
                 weapon.repair();
                 weapon.setCurrHealth(2500);
             }
         }
         // With no module or no station slot there is nothing to push, so firing is blocked on
         // every frame.
         if (module == null) {
             weapon.setForceNoFireOneFrame(true);
             return;
         }
         if (module.getStationSlot() == null) {
             weapon.setForceNoFireOneFrame(true);
             return;
         }

         // The one-frame block is renewed on each frame, so firing stays blocked from the shot
         // until the state returns to IDLE.
         if (state != State.IDLE) {
             weapon.setForceNoFireOneFrame(true);
         }

         switch(state) {
             case ATTACKING -> {
                 //移动模块
                 if (progress < 1) {
                     // At 60 frames per second progress grows by 4/60, about 0.067 per frame, and
                     // reaches 1 after 15 frames.
                     progress += amount * MOVE_RATE;
                 }
                 //结束后进入等待状态脱离
                 if (progress >= 1) {
                     // At full extension a projectile that is still live is removed, and the
                     // module then holds for 1 s.
                     if (!proj.isExpired()) {
                         engine.removeEntity(proj);
                         proj = null;
                         projOnHit = false;
                     }
                     state = State.WAIT;
                     wait = 1f;
                     progress = 1f;
                 } else {
                     if (proj != null) {
                         // Pins the projectile to the large slot's world position so it travels
                         // with the module.
                         proj.getLocation().set(proj_Slot.computePosition(module));
                     }
                     //弹丸销毁或击中后
                     if (proj == null || proj.didDamage() || projOnHit) {
                         if (proj != null) {
                             engine.removeEntity(proj);
                         }
                         proj = null;
                         projOnHit = false;
                         state = State.ABORT;
                         tempRate = 1f;
                     }

                 }

                 // Linear blend: with a source of (35,0), progress 0.5 puts the slot at (135,0).
                 module.getStationSlot().getLocation().set(Misc.interpolateVector(
                         sourceOffset, targetOffset, progress));
             }
             case ABORT -> {
                 //模块移动到底部（不一定完全达到）
                 if (tempRate > 0) {
                     // Progress grows by an ever smaller step as tempRate falls. After 1 s the
                     // phase ends even if progress is still short of 1.
                     tempRate -= amount;
                 }
                 if (tempRate <= 0) {
                     state = State.WAIT;
                     wait = 0.5f;
                 } else {
                     if (progress < 1) {
                         progress += amount * tempRate;
                     }
                     if (progress >= 1) {
                         progress = 1;
                         state = State.WAIT;
                         wait = 0.5f;
                     }
                 }
                 module.getStationSlot().getLocation().set(Misc.interpolateVector(
                         sourceOffset, targetOffset, progress));
             }
             case RETRACT -> {
                 //模块恢复位置
                 if (progress > 0) {
                     progress -= RETRACT_RATE * amount;
                 }
                 if (progress <= 0) {
                     progress = 0;
 
                     state = State.IDLE;
 
                     // Setting sourceOffset exactly leaves no blend error once progress is clamped
                     // to 0.
                     module.getStationSlot().getLocation().set(sourceOffset);
                 } else {
                     module.getStationSlot().getLocation().set(Misc.interpolateVector(
                             sourceOffset, targetOffset, progress));
                 }
            }
            case WAIT -> {
                 // The countdown is in seconds. The switch to RETRACT happens on the first frame
                 // after the counter reaches zero.
                 if (wait > 0) {
                     wait -= amount;
                 } else {
                     state = State.RETRACT;
                 }
             }
             default -> {
             }
         }
    }
    //发射后
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

        // The shot is stored for advance to carry, and ATTACKING starts from the current progress,
        // which is 0 after a full retract.
        proj = projectile;

        state = State.ATTACKING;

    }

}
