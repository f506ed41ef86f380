/* Stand-in for the game's FleetMemberAPI: one ship of a fleet. */
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;

public interface FleetMemberAPI {
    String getId();
    int getFleetPointCost();
    PersonAPI getFleetCommander();
    PersonAPI getFleetCommanderForStats();
}
