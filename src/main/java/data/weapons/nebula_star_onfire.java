/*
 * On each shot, with a 20% chance (a random value above 0.8), clears the weapon's refire delay and
 * cooldown so it can fire again at once, and doubles the shot's damage and spin.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class nebula_star_onfire implements OnFireEffectPlugin {
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if (Math.random() > 0.8) {
            weapon.setRefireDelay(0f);
            weapon.setRemainingCooldownTo(0f);
            projectile.setDamageAmount(projectile.getDamageAmount() * 2f);
            projectile.setAngularVelocity(projectile.getAngularVelocity() * 2f);
        }
    }
}
