/* Stand-in for the game's FleetMemberAPI: one ship of a fleet. */
package com.fs.starfarer.api.fleet;

public interface FleetMemberAPI {
    String getId();
    int getFleetPointCost();
}
