/*
 * Gives each cannon hit one random bonus effect, chosen from a single roll. At 0.9 or above it is
 * a high-explosive area blast at the projectile's position; from 0.6 up to 0.9, a visual arc with
 * 20 energy and 150 EMP damage; from 0.3 up to 0.6, a small explosion and 40 armour damage on
 * unshielded ship hits; below 0.3, nothing. createExplosionSpec builds a new blast spec for each
 * blast.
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

public class ls_snazz_cannon_onhit implements OnHitEffectPlugin {
	
	public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
		
		// The blast deals 150 at most and half that, 75, at minimum, with a radius of 75 and a
		// core of 50.
		float damage = 150;
		
		DamagingExplosionSpec spec = new DamagingExplosionSpec(
				0.20f, //duration
				75f, //radius
				50f, //core radius
				damage, //max damage
				damage / 2f, //min damage
				CollisionClass.MISSILE_NO_FF,
				CollisionClass.PROJECTILE_FIGHTER,
				8f, //particle size min
				12f, //particle size range
				0.50f, // particle duration
				30, // num particles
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
    	
    	// Every band is checked against this one roll, so at most one effect fires per hit.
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
    		// The arc is drawn from the hit point to the target's centre; the damage comes from
    		// the separate applyDamage call that follows.
    		engine.spawnEmpArcVisual(point,projectile,target.getLocation(),target,2f, Color.CYAN, Color.white);
    		engine.applyDamage(target,
                    point,
                    20,
                    DamageType.ENERGY,
                    150,
                    false,
                    false,
                    projectile.getSource()
                    );
    	}
    	
    	
    	
    	
    	// A roll in this band against a shield or a non-ship target has no effect.
    	if(effect_roll < 0.60f && effect_roll >= 0.30f && !shieldHit) {
    		if (target instanceof ShipAPI)
    		{
    			engine.spawnExplosion(point, target.getVelocity(), Color.yellow, 36f, 0.2f);
    			BreachOnHitEffect.dealArmorDamage(projectile, (ShipAPI) target, point, 40f);
    		}
    	}
    	
    	if(effect_roll < 0.30f) {
			return;
        }
    }
}
