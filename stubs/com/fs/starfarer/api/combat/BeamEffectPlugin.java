/* Stand-in for the game's BeamEffectPlugin: called each frame while a beam fires. */
package com.fs.starfarer.api.combat;

public interface BeamEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, BeamAPI beam);
}
