/* Stand-in for the game's CampaignEventListener: told of campaign events. */
package com.fs.starfarer.api.campaign;

public interface CampaignEventListener {
    void reportFleetSpawned(CampaignFleetAPI fleet);
}
