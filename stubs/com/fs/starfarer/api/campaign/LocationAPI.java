/* Stand-in for the game's LocationAPI: a place holding entities (a star system or hyperspace). */
package com.fs.starfarer.api.campaign;

public interface LocationAPI {
    String getId();
    String getName();
    void addEntity(SectorEntityToken entity);
    SectorEntityToken getEntityById(String id);
}
