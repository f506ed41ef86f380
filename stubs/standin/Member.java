/* Stand-in host: a fleet member with its fleet point cost and the fleet's commander. */
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class Member implements FleetMemberAPI {
    private final String id;
    private final int fleetPointCost;
    public PersonAPI fleetCommander;

    public Member(String id, int fleetPointCost) {
        this.id = id;
        this.fleetPointCost = fleetPointCost;
    }

    public String getId() { return id; }
    public int getFleetPointCost() { return fleetPointCost; }
    public PersonAPI getFleetCommander() { return fleetCommander; }
    public PersonAPI getFleetCommanderForStats() { return fleetCommander; }
}
