/* Stand-in for the game's ShipAPI: a ship in battle. */
package com.fs.starfarer.api.combat;

public interface ShipAPI extends CombatEntityAPI {
}
