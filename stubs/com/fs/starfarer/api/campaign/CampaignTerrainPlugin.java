/* Stand-in for the game's CampaignTerrainPlugin: the logic behind a terrain entity. */
package com.fs.starfarer.api.campaign;

public interface CampaignTerrainPlugin {
}
