/* Stand-in for the game's CampaignFleetAPI: a fleet on the campaign map. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

/**
 * Declares only part of the game's CampaignFleetAPI: a method the game offers, such as
 * isPlayerFleet(), is absent here, so code calling it will not compile against this stub.
 */
public interface CampaignFleetAPI extends SectorEntityToken {
    int getFleetPoints();
    CargoAPI getCargo();
    FleetDataAPI getFleetData();
    List<FleetMemberAPI> getMembersWithFightersCopy();
    boolean isEmpty();
    void setId(String id);
    void setName(String name);
    void setNoFactionInName(boolean noFactionInName);
    void setTransponderOn(boolean on);
    void setNoAutoDespawn(boolean noAutoDespawn);
    void setCommander(PersonAPI commander);
    void setLocation(float x, float y);
    CampaignFleetAIAPI getAI();
    void forceSync();
}
