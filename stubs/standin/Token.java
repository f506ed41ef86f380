/* Stand-in host: an entity on the campaign map, state in, state out. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.util.MutableStat;
import org.lwjgl.util.vector.Vector2f;

public class Token implements SectorEntityToken {
    protected String id;
    protected String name;
    public final String type;
    public final Vector2f location = new Vector2f();
    public Location containingLocation;
    public String factionId;
    public MarketAPI market;
    public Orbit orbit;
    public String customDescriptionId;
    public Float sensorProfile;
    public Boolean discoverable;
    public Float discoveryXP;
    public boolean salvageSpecial;
    private final MutableStat detectedRangeMod = new MutableStat(0f);
    private final Memory memory = new Memory();

    public Token(String id, String name, String type, String factionId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.factionId = factionId;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public Vector2f getLocation() { return location; }
    public LocationAPI getContainingLocation() { return containingLocation; }
    public StarSystemAPI getStarSystem() { return containingLocation instanceof StarSystemAPI ? (StarSystemAPI) containingLocation : null; }
    public FactionAPI getFaction() { return Global.getSector().getFaction(factionId == null ? "neutral" : factionId); }
    public void setFaction(String factionId) { this.factionId = factionId; }
    public MarketAPI getMarket() { return market; }
    public void setMarket(MarketAPI market) { this.market = market; }

    public void setOrbit(OrbitAPI orbit) {
        this.orbit = (Orbit) orbit;
        if (orbit != null) this.orbit.place(this);
    }
    public void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        setOrbit(new Orbit(focus, angle, orbitRadius, orbitDays, false));
    }
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        setOrbit(new Orbit(focus, angle, orbitRadius, orbitDays, true));
    }

    public void setCustomDescriptionId(String id) { customDescriptionId = id; }
    public void setSensorProfile(Float profile) { sensorProfile = profile; }
    public void setDiscoverable(Boolean discoverable) { this.discoverable = discoverable; }
    public void setDiscoveryXP(Float xp) { discoveryXP = xp; }
    public MutableStat getDetectedRangeMod() { return detectedRangeMod; }
    public com.fs.starfarer.api.campaign.rules.MemoryAPI getMemoryWithoutUpdate() { return memory; }

    public String toString() { return type + " " + id + (name == null ? "" : " \"" + name + "\""); }
}
