/* Stand-in for the game's SectorAPI: the campaign. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;

import java.util.List;

/**
 * Declares only part of the game's SectorAPI: methods the game has, such as getClock(), are absent
 * here, so code that calls them will not compile against this stub even though it runs in the
 * game.
 */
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
    SectorEntityToken getEntityById(String id);
    FactionAPI getPlayerFaction();
    MemoryAPI getMemory();
    ImportantPeopleAPI getImportantPeople();
    IntelManagerAPI getIntelManager();
    void addScript(EveryFrameScript script);
}
