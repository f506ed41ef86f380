/* Stand-in for the game's JumpPointAPI: a jump point between a system and hyperspace. */
package com.fs.starfarer.api.campaign;

public interface JumpPointAPI extends SectorEntityToken {
    void setStandardWormholeToHyperspaceVisual();
}
