/*
 * Gives each mega-cannon hit one of four effects from a single random roll. At 0.9 or above it is
 * a 300-damage area blast at the projectile's position; from 0.6 up to 0.9, a shield-piercing EMP
 * arc on ships; from 0.3 up to 0.6, an explosion and 80 armour damage on unshielded ship hits.
 * Below 0.3 it is a 200 kinetic hit with a grey explosion and a push along the shot's facing.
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

import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_snazz_mega_cannon_onhit implements OnHitEffectPlugin {
	
	public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
		
		// The blast deals 300 at most and half that, 150, at minimum, with a radius of 90 and a
		// core of 60.
		float damage = 300;
		
		DamagingExplosionSpec spec = new DamagingExplosionSpec(
				0.20f, //duration
				90f, //radius
				60f, //core radius
				damage, //max damage
				damage / 2f, //min damage
				CollisionClass.MISSILE_NO_FF,
				CollisionClass.PROJECTILE_FIGHTER,
				10f, //particle size min
				14f, //particle size range
				0.70f, // particle duration
				45, // num particles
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
    	
    	//shield piercing emp arc, chance to pierce grows with hard flux
    	if(target instanceof ShipAPI && effect_roll < 0.90f && effect_roll >= 0.60f) {
    		ShipAPI ship=(ShipAPI)target;
    		// For example, a hard flux level of 0.6 with a "shield_pierced_mult" of 1 gives a 0.5
    		// chance; at a hard flux level of 0.1 or below the chance is zero or negative, so a
    		// shielded hit never pierces.
    		float pierceChance = ship.getHardFluxLevel() - 0.1f;
			pierceChance *= ship.getMutableStats().getDynamic().getValue("shield_pierced_mult");
			// The pierce roll only happens on a shield hit; a hull hit always gets the arc.
			boolean piercedShield = shieldHit && (float) Math.random() < pierceChance;
			if(!shieldHit || piercedShield) {
			
	    		// The arc carries 50 energy and 300 EMP damage, with 100000 as its range argument
	    		// and a thickness of 4.
	    		engine.spawnEmpArcPierceShields(
	                    projectile.getSource(),
	                    point,
	                    target,
	                    target,
	                    DamageType.ENERGY,
	                    50,
	                    300,
	                    100000,
	                    "tachyon_lance_emp_impact",
	                    4,
	                    Color.CYAN,
	                    Color.WHITE
	            );
    		
			}
    		
    	}
    	
    	
    	
    	
    	if(effect_roll < 0.60f && effect_roll >= 0.30f && !shieldHit) {
    		if (target instanceof ShipAPI)
    		{
    			engine.spawnExplosion(point, target.getVelocity(), Color.yellow, 80f, 0.7f);
    			BreachOnHitEffect.dealArmorDamage(projectile, (ShipAPI) target, point, 80f);
    			 
    		}
    	}
    	
    	// Unlike the other bands, this one needs no ship and ignores shieldHit, so it applies to
    	// any target.
    	if(effect_roll < 0.30f) {
       	 	engine.applyDamage(target,
                    point,
                    200,
                    DamageType.KINETIC,
                    0, //EMP
                    false,
                    false,
                    projectile.getSource()
                    );
       	 	engine.spawnExplosion(point, target.getVelocity(), Color.lightGray, 75f, 0.7f);
       	 	// Pushes the target with a force of 100 along the projectile's facing, using LazyLib's
       	 	// CombatUtils.
       	 	CombatUtils.applyForce(target, projectile.getFacing(), 100);
			return;
        }
    }
}
