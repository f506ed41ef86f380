/* Stand-in for the game's FleetMemberAPI: one ship of a fleet. */
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FleetMemberAPI {
    String getId();
    int getFleetPointCost();
    PersonAPI getFleetCommander();
    PersonAPI getFleetCommanderForStats();
    RepairTrackerAPI getRepairTracker();
    ShipVariantAPI getVariant();
    void setCaptain(PersonAPI captain);
    void setFlagship(boolean flagship);
}
