/* Stand-in for the game's PlanetAPI: a star or planet. */
package com.fs.starfarer.api.campaign;

public interface PlanetAPI extends SectorEntityToken {
    String getTypeId();
    boolean isStar();
    boolean isGasGiant();
}
