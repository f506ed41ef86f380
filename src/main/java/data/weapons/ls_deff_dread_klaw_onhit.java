/*
 * On every hit, draws three green and white arc visuals from the weapon's first fire point to
 * random points 5 to 25 units from the impact, within 45 degrees of the projectile's facing. Hull
 * hits on ships also spawn a yellow explosion at the fire point, deal extra armor damage at the
 * impact point and play a collision sound.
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

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_deff_dread_klaw_onhit implements OnHitEffectPlugin {

	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) 
	
	{
		int num2 = 3;
		Vector2f vel = new Vector2f();
		for (int x=0;x<num2;x++) {
			
			
			// Each arc is drawn with a thickness of 0.75.
			engine.spawnEmpArcVisual(projectile.getWeapon().getFirePoint(0), null,MathUtils.getPointOnCircumference(point, MathUtils.getRandomNumberInRange(5 ,25 ), MathUtils.getRandomNumberInRange(projectile.getFacing()-45, projectile.getFacing()+45)), null, 0.75f, Color.GREEN,Color.WHITE);
			
		}
		
		// Shield hits and non-ship targets get only the arc visuals.
		if (!shieldHit && target instanceof ShipAPI) {
			engine.spawnExplosion(projectile.getWeapon().getFirePoint(0), target.getVelocity(), Color.yellow, 10f, 0.7f);		

			// Deals 100 armor damage at the impact point through the platform's breach effect
			// helper.
			BreachOnHitEffect.dealArmorDamage(projectile, ((ShipAPI) target), point, 100f);
			// The sound plays at a pitch of 0.8 and a volume of 0.5, at the impact point with zero
			// velocity.
			Global.getSoundPlayer().playSound("collision_ships", 0.8f, 0.5f, point, vel);
		}
		
	}
}
