/* Stand-in for the game's AdvanceableListener: a ship listener advanced each frame. */
package com.fs.starfarer.api.combat.listeners;

public interface AdvanceableListener {
    void advance(float amount);
}
