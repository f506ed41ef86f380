/* Stand-in for the game's CampaignFleetAPI: a fleet on the campaign map. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetDataAPI;

public interface CampaignFleetAPI extends SectorEntityToken {
    int getFleetPoints();
    CargoAPI getCargo();
    FleetDataAPI getFleetData();
}
