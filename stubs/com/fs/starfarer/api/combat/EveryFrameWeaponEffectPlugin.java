/* Stand-in for the game's EveryFrameWeaponEffectPlugin: called each frame for a weapon. */
package com.fs.starfarer.api.combat;

public interface EveryFrameWeaponEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon);
}
