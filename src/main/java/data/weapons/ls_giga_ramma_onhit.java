/*
 * On a hit against a ship, this plays a collision sound, throws out a spray of hit particles and a
 * few explosions fanned around the weapon's facing, and shoves the ship along the projectile's
 * motion. Hits on non-ship targets do nothing. Particle and explosion speeds scale with the
 * projectile's speed, and a shield or hull hit changes the colour and particle lifetime.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_giga_ramma_onhit implements OnHitEffectPlugin {

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit,
                      ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {



        // The weapon's current angle sets every particle and explosion direction, so a hit with no
        // weapon is skipped.
        if (projectile.getWeapon() == null) {
            return;
        }

        float keep = 0.5f;
        Color particleColor = new Color(200, 180, 200, 200);
        keep = 0.2f;
        int num = 30;
        // Hull hits use a warmer colour and particles lasting 0.5 s; shield hits keep the default
        // colour and 0.2 s.
        if (!shieldHit) {
            particleColor = new Color(240, 220, 150, 170);
            keep = 0.5f;

            num = 15;
        }


        Vector2f vel = new Vector2f();
        if (target instanceof ShipAPI) {
            // The sound plays at pitch 0.9 and volume 1.5 at the hit point, with zero velocity.
            Global.getSoundPlayer().playSound("collision_ships", 0.9f, 1.5f, point, vel);

            int num2 = 24;
            // Example with a projectile speed of 800: each of the 24 particles moves at 400 to
            // 600, within 50 degrees of the facing, and is sized 10 to 18.
            for (int x = 0; x < num2; x++) {
                engine.addHitParticle(
                        point,
                        MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(projectile.getVelocity().length() * 0.5f, projectile.getVelocity().length() * .75f),
                                MathUtils.getRandomNumberInRange(projectile.getWeapon().getCurrAngle() - 50f, projectile.getWeapon().getCurrAngle() + 50f)),
                        (float) Math.random() * 8f + 10f,
                        1f,
                        keep,
                        particleColor);
            }

            int num3 = 4;
            for (int x = 0; x < num3; x++) {
                // The 4 explosions move at a quarter to a half of the projectile speed within 25
                // degrees of the facing, with size 50 to 150 and a 1 s duration; a speed of 800
                // gives 200 to 400.
                engine.spawnExplosion(
                        point,
                        MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(projectile.getVelocity().length() * 0.25f, projectile.getVelocity().length() * .5f),
                                MathUtils.getRandomNumberInRange(projectile.getWeapon().getCurrAngle() - 25f, projectile.getWeapon().getCurrAngle() + 25f)),
                        particleColor,
                        (float) Math.random() * 100f + 50f,
                        1f);
            }

            // Knock back everything except stations and fighters
            if (!((ShipAPI) target).isStation()) {
                if (!((ShipAPI) target).isFighter()) {
                    // A force of 5000 is applied in the direction of the projectile's velocity
                    // vector.
                    CombatUtils.applyForce(target, projectile.getVelocity(), 5000f);
                }
            }
        }
    }
}
