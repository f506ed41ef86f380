/* Stand-in for the game's FleetDataAPI: the members of a fleet. */
package com.fs.starfarer.api.fleet;

import java.util.List;

public interface FleetDataAPI {
    List<FleetMemberAPI> getMembersListCopy();
    List<FleetMemberAPI> getSnapshot();
    FleetMemberAPI addFleetMember(String variantId);
    void setFlagship(FleetMemberAPI member);
    void sort();
}
