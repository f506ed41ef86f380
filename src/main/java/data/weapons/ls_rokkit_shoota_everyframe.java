/*
 * Shows a reload animation without automatic playback, choosing frames 1 to 4 from how much
 * cooldown is left and frame 0 otherwise.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_rokkit_shoota_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

        @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (weapon.getAnimation() == null) {
            return;
        }
        weapon.getAnimation().setFrameRate(0);
        if (weapon.getShip() != null && weapon.getShip().isAlive()) {
            // Fraction of cooldown left: 1 just after a shot and 0 when ready. For example, 0.5
            // falls in (0.40, 0.55] and shows frame 2.
            float cooldown = weapon.getCooldownRemaining()/weapon.getCooldown();

            if (weapon.isFiring() || weapon.isDisabled()) {
                    // The cooldown bands are checked after this, so a band match replaces frame 0
                    // even while firing.
                    weapon .getAnimation().setFrame(0);
            }

            if (cooldown <= 0.70f && cooldown > 0.55f) {
                weapon.getAnimation().setFrame(1);
            }
            if (cooldown <= 0.55f && cooldown > 0.40f) {
                weapon.getAnimation().setFrame(2);
            }
            if (cooldown <= 0.40f && cooldown > 0.25f) {
                weapon.getAnimation().setFrame(3);
            }
            if (cooldown <= 0.25f && cooldown > 0.15f) {
                weapon.getAnimation().setFrame(4);
            }
            // At or below 0.15, and above 0.70, the gun shows its ready frame.
            if (cooldown <= 0.15f || cooldown > 0.70f) {
                weapon.getAnimation().setFrame(0);
            }
        }
    }
}
