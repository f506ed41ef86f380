/* Stand-in for the game's ShipAIPlugin: the AI flying a ship. */
package com.fs.starfarer.api.combat;

public interface ShipAIPlugin {
}
