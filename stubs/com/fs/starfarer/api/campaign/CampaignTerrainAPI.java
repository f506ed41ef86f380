/* Stand-in for the game's CampaignTerrainAPI: a terrain entity and its plugin. */
package com.fs.starfarer.api.campaign;

public interface CampaignTerrainAPI extends SectorEntityToken {
    CampaignTerrainPlugin getPlugin();
}
