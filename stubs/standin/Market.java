/* Stand-in host: a market with its conditions, submarkets and industries. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.util.MutableStat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Market implements MarketAPI {
    private final String id;
    private final String name;
    private final int size;
    private String factionId = "neutral";
    private final MutableStat tariff = new MutableStat(0f);
    private boolean freePort;
    SectorEntityToken primaryEntity;
    private final Set<SectorEntityToken> connectedEntities = new LinkedHashSet<>();
    private final List<String> conditions = new ArrayList<>();
    private final List<String> submarkets = new ArrayList<>();
    private final List<Industry> industries = new ArrayList<>();
    public final List<PersonAPI> people = new ArrayList<>();
    /** The people the market's comm directory lists. */
    public final List<PersonAPI> commDirectory = new ArrayList<>();

    public Market(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getSize() { return size; }
    public FactionAPI getFaction() { return Global.getSector().getFaction(factionId); }
    public String getFactionId() { return factionId; }
    public void setFactionId(String factionId) { this.factionId = factionId; }
    public CommDirectoryAPI getCommDirectory() {
        return new CommDirectoryAPI() {
            public void addPerson(PersonAPI person) { commDirectory.add(person); }
            public void removePerson(PersonAPI person) { commDirectory.remove(person); }
        };
    }
    public void addPerson(PersonAPI person) { people.add(person); }
    public void removePerson(PersonAPI person) { people.remove(person); }
    public List<PersonAPI> getPeopleCopy() { return new ArrayList<>(people); }
    public MutableStat getTariff() { return tariff; }
    public boolean isFreePort() { return freePort; }
    public void setFreePort(boolean freePort) { this.freePort = freePort; }
    public void setPrimaryEntity(SectorEntityToken entity) { primaryEntity = entity; }
    public Set<SectorEntityToken> getConnectedEntities() { return connectedEntities; }

    public void addCondition(String id) { if (!conditions.contains(id)) conditions.add(id); }
    public boolean hasCondition(String id) { return conditions.contains(id); }
    public List<String> getConditionIds() { return conditions; }
    public void addSubmarket(String id) { if (!submarkets.contains(id)) submarkets.add(id); }
    public List<String> getSubmarketIds() { return submarkets; }

    /** A market holds one industry of each id. */
    public void addIndustry(String id) { if (!hasIndustry(id)) industries.add(new IndustryImpl(id, this)); }
    public boolean hasIndustry(String id) { return getIndustry(id) != null; }
    public Industry getIndustry(String id) {
        for (Industry industry : industries) if (industry.getId().equals(id)) return industry;
        return null;
    }
    public List<Industry> getIndustries() { return industries; }
}
