/* Stand-in for the game's MissileAIPlugin: steers a missile each frame. */
package com.fs.starfarer.api.combat;

public interface MissileAIPlugin {
    void advance(float amount);
}
