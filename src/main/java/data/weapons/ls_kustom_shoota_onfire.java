/*
 * Each shot cuts the weapon's refire delay in proportion to the ship's flux level, with a floor of
 * 0.05 seconds.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_kustom_shoota_onfire implements OnFireEffectPlugin {

    /** The weapon's own refire delay, read on its first shot; each shot's cut starts from it. */
    private float baseDelay = 0f;

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if (baseDelay == 0f) baseDelay = weapon.getRefireDelay();
        // For example, a delay of 0.5 at flux level 0.4 becomes 0.3. At full flux the factor
        // reaches 0, so the 0.05 floor applies.
        weapon.setRefireDelay(Math.max(0.05f, baseDelay*(1f - 1f*weapon.getShip().getFluxLevel())));
    }
}
