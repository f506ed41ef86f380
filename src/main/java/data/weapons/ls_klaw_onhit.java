/*
 * On each projectile hit, plays a sound and a small orange explosion that move with the target. On
 * hull hits against ships, it adds DAMAGE extra armor damage through the stock breach helper.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.impl.combat.BreachOnHitEffect;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_klaw_onhit implements OnHitEffectPlugin{
    public static float DAMAGE = 50;
    
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Stays zero when there is no target, so the sound and the explosion do not drift in that
        // case.
        Vector2f vel = new Vector2f();
        if (target != null) {
                vel.set(target.getVelocity());
        }
        // Played at pitch 1.2 and half volume, at the hit point.
        Global.getSoundPlayer().playSound("kustom_kanon_hit", 1.2f, 0.5f, point, vel);
        
        // An explosion of size 20 lasting 0.75 s, carrying the target's velocity.
        engine.spawnExplosion(point,vel, Color.orange, 20f, 0.75f);
        
        // Shield hits and non-ship targets get only the sound and visual, with no armor damage.
        if(!shieldHit && target instanceof ShipAPI){
            BreachOnHitEffect.dealArmorDamage(projectile,(ShipAPI) target,point,DAMAGE);
        }   
        
    }
    
}
