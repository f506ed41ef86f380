/*
 * Spawns "ls_shredda_frags" fragment projectiles when a shot hits a missile or a fighter, and does
 * nothing for other targets. One fragment is always spawned and a single random roll adds up to
 * two more, so each qualifying hit yields one to three fragments. All of them are aimed within 15
 * degrees either side of the projectile's facing.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_shredda_onhit implements OnHitEffectPlugin {
	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine)
	{
		double spawn_rate;

		// With no target or no source ship there is nothing to attribute fragments to, so the hit
		// ends here.
		if(target==null)
		{
			return;
		}

		if(projectile.getSource()==null)
		{
			return;
		}

		if (target instanceof MissileAPI || (target instanceof ShipAPI && ((ShipAPI)target).isFighter())) {
			// One roll in [0, 1) drives both extra spawns: 0.2 gives one fragment, 0.5 gives two
			// and 0.8 gives three.
			spawn_rate = Math.random();

			//spawn at least 1
			engine.spawnProjectile(
					projectile.getSource(),
					projectile.getWeapon(),
					"ls_shredda_frags",
					projectile.getLocation(),
					MathUtils.getRandomNumberInRange(projectile.getFacing() - 15, projectile.getFacing() + 15),
					new Vector2f()
			);

			//spawnrate
			if((spawn_rate > 0.33))
			{
				// Taken when the roll exceeds 0.33, roughly two hits in three.
				engine.spawnProjectile(
						projectile.getSource(),
						projectile.getWeapon(),
						"ls_shredda_frags",
						projectile.getLocation(),
						MathUtils.getRandomNumberInRange(projectile.getFacing() - 15, projectile.getFacing() + 15),
						new Vector2f()
				);
			}

			// Taken roughly one hit in three; any roll that passes this also passed the 0.33
			// check, so this is always the third fragment.
			if((spawn_rate > 0.66))
			{
				engine.spawnProjectile(
						projectile.getSource(),
						projectile.getWeapon(),
						"ls_shredda_frags",
						projectile.getLocation(),
						MathUtils.getRandomNumberInRange(projectile.getFacing() - 15, projectile.getFacing() + 15),
						new Vector2f()
				);
			}
		}

	}
}
