/*
 * Adds spray to each shot by nudging the weapon's angle at random and varying the delay before the
 * next shot.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_rattler_onfire implements OnFireEffectPlugin {

    /** The weapon's own refire delay, read on its first shot; each shot varies it afresh. */
    private float baseDelay = 0f;

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if (baseDelay == 0f) baseDelay = weapon.getRefireDelay();

        float rotation = 6.0f;
        float chance = 0.5f;

        // Hardpoints kick by 4 degrees instead of 6.
        if (weapon.getSlot().isHardpoint()) {
            rotation = 4.0f;
        }

        // The two rolls are separate: one may add and one may subtract 70–100% of the rotation. A
        // shot can swing either way, both ways so they roughly cancel, or not at all.
        if (Math.random() < chance) {
            weapon.setCurrAngle(weapon.getCurrAngle() + (0.7f + 0.3f * (float) Math.random()) * rotation);
        }

        if (Math.random() > chance) {
            weapon.setCurrAngle(weapon.getCurrAngle() - (0.7f + 0.3f * (float) Math.random()) * rotation);
        }

        // Each shot sets the delay to 0.8 to 1.2 times the weapon's own, and never below 0.04 s.
        weapon.setRefireDelay(Math.max(0.04f,baseDelay * (0.8f + 0.4f * (float) Math.random())));

    }

}
