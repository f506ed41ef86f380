/* Stand-in for the game's SectorEntityToken: any object on the campaign map. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.MutableStat;
import org.lwjgl.util.vector.Vector2f;

/**
 * Declares only part of the game's SectorEntityToken: it has setOrbit but not the game's
 * getOrbit(), and other game methods are absent too, so calls to them fail to compile here.
 */
public interface SectorEntityToken {
    String getId();
    String getName();
    Vector2f getLocation();
    LocationAPI getContainingLocation();
    StarSystemAPI getStarSystem();
    FactionAPI getFaction();
    void setFaction(String factionId);
    MarketAPI getMarket();
    void setMarket(MarketAPI market);
    void setOrbit(OrbitAPI orbit);
    void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
    void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
    void setCustomDescriptionId(String id);
    void setSensorProfile(Float profile);
    void setDiscoverable(Boolean discoverable);
    void setDiscoveryXP(Float xp);
    MutableStat getDetectedRangeMod();
    MemoryAPI getMemoryWithoutUpdate();
}
