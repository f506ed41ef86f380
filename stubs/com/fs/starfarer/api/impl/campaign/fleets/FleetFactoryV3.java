/* Stand-in for the game's FleetFactoryV3: makes campaign fleets. */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

public class FleetFactoryV3 {
    private static int count;

    /** A fleet of the faction with no members yet. */
    public static CampaignFleetAPI createEmptyFleet(String factionId, String fleetType, MarketAPI market) {
        return new standin.Fleet("fleet_" + ++count, fleetType, factionId);
    }
}
