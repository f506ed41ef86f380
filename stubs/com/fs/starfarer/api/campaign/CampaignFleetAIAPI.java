/* Stand-in for the game's CampaignFleetAIAPI: what a campaign fleet has been told to do. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Script;

public interface CampaignFleetAIAPI {
    void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays, Script onCompletion);
}
