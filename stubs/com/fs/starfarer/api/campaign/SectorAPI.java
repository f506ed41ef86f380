/* Stand-in for the game's SectorAPI: the campaign. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;

import java.util.List;

public interface SectorAPI {
    StarSystemAPI createStarSystem(String name);
    List<StarSystemAPI> getStarSystems();
    LocationAPI getHyperspace();
    List<FactionAPI> getAllFactions();
    FactionAPI getFaction(String id);
    EconomyAPI getEconomy();
    CampaignFleetAPI getPlayerFleet();
    ListenerManagerAPI getListenerManager();
    void addTransientListener(CampaignEventListener listener);
    void addListener(CampaignEventListener listener);
}
