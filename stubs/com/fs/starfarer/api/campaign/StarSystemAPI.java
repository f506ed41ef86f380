/* Stand-in for the game's StarSystemAPI: a star system on the sector map. */
package com.fs.starfarer.api.campaign;

import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.Collection;
import java.util.List;

/**
 * Declares only part of the game's StarSystemAPI: methods the game offers, such as addTerrain for
 * adding nebulae, magnetic fields and similar terrain, are absent here, so system generators
 * calling them will not compile against this stub.
 */
public interface StarSystemAPI extends LocationAPI {
    Vector2f getLocation();
    void setBackgroundTextureFilename(String filename);
    void setLightColor(Color color);
    PlanetAPI initStar(String id, String type, float radius, float coronaSize);
    PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays);
    SectorEntityToken addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width, float minOrbitDays, float maxOrbitDays, String terrainId, String optionalName);
    SectorEntityToken addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture, int bandIndex, Color color, float bandWidthInEngine, float middleRadius, float orbitDays, String terrainId, String optionalName);
    SectorEntityToken addCustomEntity(String id, String name, String type, String factionId);
    void autogenerateHyperspaceJumpPoints(boolean generateEntrancesAtGasGiants, boolean generateFringeJumpPoint);
    float getMaxRadiusInHyperspace();
    List<PlanetAPI> getPlanets();
    PlanetAPI getStar();
    Collection<String> getTags();
    String getNameWithNoType();
    String getNameWithLowercaseTypeShort();
    boolean isCurrentLocation();
}
