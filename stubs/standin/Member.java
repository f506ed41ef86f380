/* Stand-in host: a fleet member: its variant, fleet point cost, captain and readiness, and the
 * fleet's commander. */
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;

public class Member implements FleetMemberAPI, RepairTrackerAPI {
    private final String id;
    private final int fleetPointCost;
    public Variant variant;
    public PersonAPI fleetCommander;
    public PersonAPI captain;
    public boolean flagship;
    public float cr = 0.7f;

    public Member(String id, int fleetPointCost) {
        this.id = id;
        this.fleetPointCost = fleetPointCost;
    }

    /** A member of the variant the host registered under that id. */
    public Member(String id, Variant variant) {
        this(id, variant.hullSpec.fleetPoints);
        this.variant = variant;
    }

    public String getId() { return id; }
    public int getFleetPointCost() { return fleetPointCost; }
    public PersonAPI getFleetCommander() { return fleetCommander; }
    public PersonAPI getFleetCommanderForStats() { return fleetCommander; }
    public RepairTrackerAPI getRepairTracker() { return this; }
    public void setCR(float cr) { this.cr = cr; }
    public ShipVariantAPI getVariant() { return variant; }
    public void setCaptain(PersonAPI captain) { this.captain = captain; }
    public void setFlagship(boolean flagship) { this.flagship = flagship; }
}
