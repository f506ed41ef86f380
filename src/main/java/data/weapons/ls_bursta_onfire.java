/*
 * Runs once for every shot the weapon fires. It rolls a random number and spawns either a dud
 * shell or a high-explosive shell at the fired projectile's position and facing. It then spawns
 * eight fragment projectiles from the weapon's first fire point, each aimed within ten degrees of
 * the weapon's current angle. It also turns the fired projectile's own velocity in place by the
 * gap between the projectile's facing and the weapon angle.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_bursta_onfire implements OnFireEffectPlugin {
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
		// The roll is uniform in [0, 1). A value of 0.8 or more, about one shot in five, takes the
		// dud branch. The two tests below split that range, so exactly one shell spawns per shot.
		float dud_roll = (float) Math.random();
		
		float facing = projectile.getFacing();
		Vector2f location = projectile.getLocation();
		// Both spawned shells get this zero vector as their velocity argument.
		Vector2f velocity = new Vector2f();

		// The source and destination are the same vector, so the projectile's velocity is rotated
		// in place. For example, a facing of 95 with the weapon at 90 turns the velocity by 5
		// degrees.
		VectorUtils.rotate(projectile.getVelocity(), facing - weapon.getCurrAngle(), projectile.getVelocity());
		
		if (dud_roll >= 0.8f) {
			engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_bursta_cannon_dud", location, facing, velocity);
		}
		if (dud_roll < 0.8f) {
			engine.spawnProjectile(weapon.getShip(), projectile.getWeapon(), "ls_bursta_cannon_he", location, facing, velocity);
		}
		
		// Each of the eight calls draws its own angle in [angle - 10, angle + 10]. With the weapon
		// at 90, one fragment may leave at 83 and another at 97.
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		engine.spawnProjectile(weapon.getShip(), weapon, "ls_frags", weapon.getFirePoint(0), 
				MathUtils.getRandomNumberInRange(weapon.getCurrAngle()-10, weapon.getCurrAngle()+10), new Vector2f());
		

	}
}
