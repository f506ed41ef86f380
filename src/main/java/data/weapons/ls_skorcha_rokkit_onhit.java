/*
 * On impact, releases four "ls_flame_belcha" projectiles from the rocket's position, each carrying
 * the rocket's own velocity: two along its facing and one at 30 degrees to either side. The spawns
 * run on every hit, with or without a target, and are given no source ship or weapon.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import org.lwjgl.util.vector.Vector2f;

public class ls_skorcha_rokkit_onhit implements OnHitEffectPlugin {

    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target,
                      Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult,
                      CombatEngineAPI engine) {

        // Two identical spawns along the facing double the flame density on the centre line.
        engine.spawnProjectile(
                null,
                null,
                "ls_flame_belcha",
                projectile.getLocation(),
                projectile.getFacing(),
                projectile.getVelocity()
        );

        engine.spawnProjectile(
                null,
                null,
                "ls_flame_belcha",
                projectile.getLocation(),
                projectile.getFacing(),
                projectile.getVelocity()
        );

        // Side flames at facing plus and minus 30 degrees; with a facing of 90 they leave at 120
        // and 60.
        engine.spawnProjectile(
                null,
                null,
                "ls_flame_belcha",
                projectile.getLocation(),
                projectile.getFacing()+30,
                projectile.getVelocity()
        );

        engine.spawnProjectile(
                null,
                null,
                "ls_flame_belcha",
                projectile.getLocation(),
                projectile.getFacing()-30,
                projectile.getVelocity()
        );

    }
}
