/* Stand-in host: a fleet member with its fleet point cost. */
package standin;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class Member implements FleetMemberAPI {
    private final String id;
    private final int fleetPointCost;

    public Member(String id, int fleetPointCost) {
        this.id = id;
        this.fleetPointCost = fleetPointCost;
    }

    public String getId() { return id; }
    public int getFleetPointCost() { return fleetPointCost; }
}
