/*
 * Adds hit feedback to a projectile: three particles burst along the firing weapon's facing,
 * purple and short-lived on shields, reddish and longer-lived on hull. A hull hit on a ship also
 * deals 30 extra armor damage through the breach helper and plays a collision sound.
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

public class ls_mecha_stikka_onhit implements OnHitEffectPlugin {

    @Override
    public void onHit(DamagingProjectileAPI proj, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {

        // The weapon's current angle aims every particle below, so a projectile with no weapon
        // leaves before anything is drawn or dealt.
        if (proj.getWeapon() == null) {
            return;
        }

        float keep = 0.5f;
        Color particleColor = new Color(200, 150, 210, 200);

            // Shield hits keep the purple tint and fade after 0.2 s. The branch below switches
            // hull hits to a reddish tint lasting 0.5 s.
            keep = 0.2f;
            int num = 3;
            particleColor = new Color(200, 150, 210, 200);
        if (!shieldHit) {
            particleColor = new Color(200, 150, 150, 200);
            keep = 0.5f;
            num = 1;
        }


        int num2 = 3;
        Vector2f vel = new Vector2f();

        // Each particle's velocity is a random length between 1 and 1.5 times the projectile's
        // speed, pointing within 30 degrees of the weapon's facing; a 600-speed shot throws them
        // at 600 to 900. Sizes run from 9 to 12.
        for (int x = 0; x < num2; x++) {
            engine.addHitParticle(point,
                    MathUtils.getPointOnCircumference(null,
                            MathUtils.getRandomNumberInRange(
                                    proj.getVelocity().length() * 1,
                                    proj.getVelocity().length() * 1.5f),
                            MathUtils.getRandomNumberInRange(
                                    proj.getWeapon().getCurrAngle() - 30,
                                    proj.getWeapon().getCurrAngle() + 30)),
                    (float) Math.random() * 3f + 9f, 1f, keep, particleColor);
        }
        // Only non-shield hits on ships get the armor damage and the sound. vel is a zero vector,
        // so the sound does not move.
        if (!shieldHit&& target instanceof ShipAPI) {
            BreachOnHitEffect.dealArmorDamage(proj, (ShipAPI) target, point, 30);
            Global.getSoundPlayer().playSound("collision_ships", 1.5f, 0.4f, point, vel);

        }

    }

}
