/*
 * Turns a hit on a non-fighter ship into a large high-explosive area blast at the projectile's
 * location, credited to the projectile's source ship. createExplosionSpec builds a new spec on
 * every call, and the spec does not depend on the weapon passed in.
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
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_bursta_onhit implements OnHitEffectPlugin {
	
	public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
		// Damage peaks at 1200 and falls to a minimum of half that, 600. The blast radius is 300,
		// with a core of 150.
		float damage = 1200f;
		DamagingExplosionSpec spec = new DamagingExplosionSpec(
				1f, // duration
				300f , // radius
				150f , // coreRadius
				damage, // maxDamage
				damage / 2f, // minDamage
				CollisionClass.MISSILE_FF, // collisionClass
				CollisionClass.MISSILE_FF, // collisionClassByFighter
				8f,
				8f,
				1f,
				120,
				new Color(255, 225, 125, 255),
				new Color(255, 200, 50, 250)
				);

		// Detailed explosion visuals are switched on, with a flash radius of 300, an explosion
		// radius of 400 and a flash lasting 1.2.
		spec.setDamageType(DamageType.HIGH_EXPLOSIVE);
		spec.setUseDetailedExplosion(true);
		spec.setDetailedExplosionFlashRadius(300f);
		spec.setDetailedExplosionRadius(400f);
		spec.setDetailedExplosionFlashDuration(1.2f);
		spec.setDetailedExplosionFlashColorFringe(new Color(255, 150, 0, 150));
		spec.setDetailedExplosionFlashColorCore(new Color(255, 200, 50, 250));
		
		spec.setSoundSetId("devastator_shell_exp_01");
		
		return spec;
	}
	

	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point,
					  boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {

		// Fighters and any target that is not a ship get no blast. shieldHit is not tested, so a
		// hit on a shield still explodes.
		if (target instanceof ShipAPI && !((ShipAPI) target).isFighter()) {
			engine.spawnDamagingExplosion(createExplosionSpec(projectile.getWeapon()), projectile.getSource(), projectile.getLocation(), true);
		}
	}
}
