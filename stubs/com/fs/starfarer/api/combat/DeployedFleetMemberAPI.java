/* Stand-in for the game's DeployedFleetMemberAPI: a deployed fleet member and its ship. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface DeployedFleetMemberAPI {
    ShipAPI getShip();
    FleetMemberAPI getMember();
    boolean isFighterWing();
    boolean isStation();
    boolean isStationModule();
}
