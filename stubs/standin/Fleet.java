/* Stand-in host: a campaign fleet, its members, the snapshot taken before a battle, cargo, and
 * the assignments given to its AI. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.Script;
import com.fs.starfarer.api.campaign.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Fleet extends Token implements CampaignFleetAPI, FleetDataAPI, CampaignFleetAIAPI {
    public final List<FleetMemberAPI> members = new ArrayList<>();
    private final List<FleetMemberAPI> snapshot = new ArrayList<>();
    private final Cargo cargo = new Cargo();
    public boolean noFactionInName;
    public boolean transponderOn = true;
    public boolean noAutoDespawn;
    public PersonAPI commander;
    public FleetMemberAPI flagship;
    public final List<String> assignments = new ArrayList<>();
    public int syncs;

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
    /**
     * This is the same list as members, while the game's copy also holds fighter wings as members.
     */
    public List<FleetMemberAPI> getMembersWithFightersCopy() { return new ArrayList<>(members); }
    public List<FleetMemberAPI> getSnapshot() { return snapshot; }
    public boolean isEmpty() { return members.isEmpty(); }

    /** As the game does when a battle starts. */
    public void takeSnapshot() {
        snapshot.clear();
        snapshot.addAll(members);
    }

    public FleetMemberAPI addFleetMember(String variantId) {
        Member member = new Member(variantId + "_" + members.size(), ((Settings) Global.getSettings()).variant(variantId));
        members.add(member);
        return member;
    }
    public void setFlagship(FleetMemberAPI member) { flagship = member; }
    /** Biggest first. */
    public void sort() { members.sort(Comparator.comparingInt(FleetMemberAPI::getFleetPointCost).reversed()); }

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setNoFactionInName(boolean noFactionInName) { this.noFactionInName = noFactionInName; }
    public void setTransponderOn(boolean on) { transponderOn = on; }
    public void setNoAutoDespawn(boolean noAutoDespawn) { this.noAutoDespawn = noAutoDespawn; }
    public void setCommander(PersonAPI commander) { this.commander = commander; }
    public void setLocation(float x, float y) { location.set(x, y); }
    public CampaignFleetAIAPI getAI() { return this; }
    /**
     * The assignment is only recorded as text, and the duration and completion script are ignored;
     * the game's AI carries out the assignment and runs the script when it completes.
     */
    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays, Script onCompletion) {
        assignments.add(assignment + " " + target.getId());
    }
    public void forceSync() { syncs++; }
}
