/*
 * Uses the same four-band random effect as the larger cannons, scaled down. At 0.9 or above it is
 * an 80-damage area blast at the projectile's position; from 0.6 up to 0.9, a thin visual arc with
 * 10 energy and 80 EMP damage; from 0.3 up to 0.6, a tiny explosion and 25 armour damage on
 * unshielded ship hits; below 0.3, nothing. The single roll means at most one effect per hit, with
 * odds of 10, 30, 30 and 30 percent.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.impl.combat.BreachOnHitEffect;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_snazzgun_onhit implements OnHitEffectPlugin {
	
	public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
		
		// The blast deals 80 at most and 40 at minimum, with a radius of 50 and a core of 30, and
		// lasts 0.1 seconds.
		float damage = 80;
		
		DamagingExplosionSpec spec = new DamagingExplosionSpec(
				0.10f, //duration
				50f, //radius
				30f, //core radius
				damage, //max damage
				damage / 2f, //min damage
				CollisionClass.MISSILE_NO_FF,
				CollisionClass.PROJECTILE_FIGHTER,
				4f, //particle size min
				6f, //particle size range
				0.50f, // particle duration
				20, // num particles
				Color.ORANGE, //particle color
				Color.CYAN); //explosion color
		spec.setDamageType(DamageType.HIGH_EXPLOSIVE);
		spec.setUseDetailedExplosion(false);
		spec.setSoundSetId("devastator_shell_exp_01");
		
		return spec;
	}
	
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target,
            Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult,
            CombatEngineAPI engine) {
    	
    	float effect_roll = (float) Math.random();
    	
    	//explosion!
    	if(effect_roll >= 0.90f) {
       	 	engine.spawnDamagingExplosion(createExplosionSpec(projectile.getWeapon()),
                    projectile.getSource(),
                    projectile.getLocation(),
                    true
                    );
       	 	
    	}
    	
    	//emp arc
    	if(effect_roll < 0.90f && effect_roll >= 0.60f) {
    		// The arc is drawn from the hit point to the target's centre with a thickness of 1.
    		engine.spawnEmpArcVisual(point,projectile,target.getLocation(),target,1f, Color.CYAN, Color.white);
    		engine.applyDamage(target,
                    point,
                    10,
                    DamageType.ENERGY,
                    80,
                    false,
                    false,
                    projectile.getSource()
                    );
    	}
    	
    	
    	
    	
    	// Shield hits and non-ship targets in this band get no effect.
    	if(effect_roll < 0.60f && effect_roll >= 0.30f && !shieldHit) {
    		if (target instanceof ShipAPI)
    		{
    			engine.spawnExplosion(point, target.getVelocity(), Color.yellow, 4f, 0.1f);
    			BreachOnHitEffect.dealArmorDamage(projectile, (ShipAPI) target, point, 25f);
    		}
    	}
    	
    	if(effect_roll < 0.30f) {
			return;
        }
    }
}
