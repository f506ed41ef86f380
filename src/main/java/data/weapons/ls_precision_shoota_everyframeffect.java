/*
 * Gives a charging gun lock-on feedback: a ping once charge passes 0.9, a glow that grows with
 * charge during a burst, and slower turning while it fires.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_precision_shoota_everyframeffect extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    /**
     * Set when the ping plays so it sounds once per shot; cleared only when the weapon is neither
     * bursting nor firing.
     */
    boolean locked = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (weapon.getShip() != null && weapon.getShip().isAlive()) {

            // Glow scales with charge up to 1.5 times. At charge 0.6 the alpha multiplier is 0.9
            // and the height is 42 × 0.9 = 37.8.
            float Glowmult = weapon.getChargeLevel() * 1.5f;
            float base_turnrate = 20;
            float base_height = 42;
            if (weapon.getChargeLevel() > 0.9f && !locked) {
                Global.getSoundPlayer().playSound("mine_ping", 0.8f, 0.8f, weapon.getLocation(), weapon.getShip().getVelocity());
                locked = true;
            }

            if (weapon.isInBurst()) {
                // During a burst, the turn rate drops to 4 so the aim nearly holds; the base rate
                // of 20 returns once the weapon stops.
                weapon.setTurnRateOverride(4);
                weapon.getGlowSpriteAPI().setAlphaMult(Glowmult);
                weapon.getGlowSpriteAPI().setHeight(base_height*Glowmult);
            }

            if (!weapon.isInBurst() && !weapon.isFiring()) {
                locked = false;
                weapon.setTurnRateOverride(base_turnrate);

            }
        }
    }
}
