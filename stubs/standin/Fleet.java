/* Stand-in host: a campaign fleet, its members, the snapshot taken before a battle, and cargo. */
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

public class Fleet extends Token implements CampaignFleetAPI, FleetDataAPI {
    public final List<FleetMemberAPI> members = new ArrayList<>();
    private final List<FleetMemberAPI> snapshot = new ArrayList<>();
    private final Cargo cargo = new Cargo();

    public Fleet(String id, String name, String factionId) {
        super(id, name, "fleet", factionId);
    }

    public int getFleetPoints() {
        int total = 0;
        for (FleetMemberAPI member : members) total += member.getFleetPointCost();
        return total;
    }
    public CargoAPI getCargo() { return cargo; }
    public FleetDataAPI getFleetData() { return this; }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public List<FleetMemberAPI> getSnapshot() { return snapshot; }

    /** As the game does when a battle starts. */
    public void takeSnapshot() {
        snapshot.clear();
        snapshot.addAll(members);
    }
}
