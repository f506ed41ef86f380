/* Stand-in for the game's FighterWingAPI: a wing of fighters and the ship that launched it. */
package com.fs.starfarer.api.combat;

public interface FighterWingAPI {
    ShipAPI getSourceShip();
}
