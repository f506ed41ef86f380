/* Stand-in for the game's ShipSystemAPI: a ship's system (or phase cloak). */
package com.fs.starfarer.api.combat;

public interface ShipSystemAPI {
    boolean isOn();
    boolean isActive();
    boolean isChargeup();
    boolean isCoolingDown();
    float getChargeActiveDur();
}
