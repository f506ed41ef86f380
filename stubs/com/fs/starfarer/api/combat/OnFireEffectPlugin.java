/* Stand-in for the game's OnFireEffectPlugin: called when a weapon fires a projectile. */
package com.fs.starfarer.api.combat;

public interface OnFireEffectPlugin {
    void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine);
}
