/* Stand-in for the game's CombatEngineAPI: the running battle. */
package com.fs.starfarer.api.combat;

public interface CombatEngineAPI {
    boolean isPaused();
}
