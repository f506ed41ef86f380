/*
 * On a projectile hit, spawns a standard rift explosion at size 5 with a one-second fade and half
 * glow. It plays an explosion sound at the impact point, moving with the target. On hull hits
 * against ships, it adds DAMAGE armor damage through BreachOnHitEffect.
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
import com.fs.starfarer.api.impl.combat.NegativeExplosionVisual;
import com.fs.starfarer.api.impl.combat.RiftCascadeEffect;
import com.fs.starfarer.api.impl.combat.RiftCascadeMineExplosion;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_tellyporta_blasta_effect implements OnHitEffectPlugin {
	
	/**
	 * Static, so changing it changes the armor damage of every hit from this effect.
	 */
	public static float DAMAGE = 200;
	
    public ls_tellyporta_blasta_effect() 
    {

    }
	
	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
		Color color = RiftCascadeEffect.STANDARD_RIFT_COLOR;
		NegativeExplosionVisual.NEParams p = RiftCascadeMineExplosion.createStandardRiftParams(color, 5f);
		p.fadeOut = 1f;
		p.hitGlowSizeMult = 0.5f;
		
		RiftCascadeMineExplosion.spawnStandardRift(projectile, p);
		
		// Stays zero when there is no target, so the sound does not move.
		Vector2f vel = new Vector2f();
		if (target != null) {
			vel.set(target.getVelocity());
		}
		
		Global.getSoundPlayer().playSound("rifttorpedo_explosion", 0.8f, 0.5f, point, vel);
		
		if (!shieldHit && target instanceof ShipAPI) {
			BreachOnHitEffect.dealArmorDamage(projectile, (ShipAPI) target, point, DAMAGE);
		}
	}
	

}
