/* Stand-in host: the campaign. It holds the factions, star systems, hyperspace with its nebula,
 * the economy, the player fleet, memory, intel, important people, scripts and the listeners, and
 * tells the listeners of the events the game would: a fleet spawned, loot about to be shown. */
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.listeners.ShowLootListener;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sector implements SectorAPI, ListenerManagerAPI, EconomyAPI, IntelManagerAPI, ImportantPeopleAPI {
    private final Map<String, FactionAPI> factions = new LinkedHashMap<>();
    private final List<StarSystemAPI> systems = new ArrayList<>();
    private final Location hyperspace = new Location("hyperspace", "Hyperspace");
    private final List<MarketAPI> markets = new ArrayList<>();
    private final Fleet playerFleet = new Fleet("player_fleet", "Your fleet", "player");
    private final List<Object> listeners = new ArrayList<>();
    private final List<CampaignEventListener> campaignListeners = new ArrayList<>();
    private final List<CampaignEventListener> transientListeners = new ArrayList<>();
    private final Memory memory = new Memory();
    public final List<IntelInfoPlugin> intel = new ArrayList<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    /** The important people, and the market each is at. */
    public final Map<PersonAPI, Place> importantPeople = new LinkedHashMap<>();

    public Sector(String... factionIds) {
        for (String id : factionIds) factions.put(id, new Faction(id));
        Terrain.add(hyperspace, "hyperspace_terrain", "hyperspace", new HyperspaceTerrainPlugin(220));
        hyperspace.addEntity(playerFleet);
    }

    public SectorEntityToken getEntityById(String id) {
        for (StarSystemAPI system : systems) {
            if (system.getEntityById(id) != null) return system.getEntityById(id);
        }
        return hyperspace.getEntityById(id);
    }
    public FactionAPI getPlayerFaction() { return getFaction("player"); }
    public MemoryAPI getMemory() { return memory; }

    public IntelManagerAPI getIntelManager() { return this; }
    /**
     * forceNoMessage is ignored and the plugin is only added to the list; the game shows the
     * player a message for new intel unless that flag is set.
     */
    public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage) { intel.add(plugin); }
    public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage, TextPanelAPI textPanel) { intel.add(plugin); }

    public ImportantPeopleAPI getImportantPeople() { return this; }
    /** Where an important person is: a market. */
    public static class Place implements PersonDataAPI, PersonLocation {
        private MarketAPI market;
        public PersonLocation getLocation() { return this; }
        public MarketAPI getMarket() { return market; }
        public void setMarket(MarketAPI market) { this.market = market; }
    }
    public void addPerson(PersonAPI person) { importantPeople.putIfAbsent(person, new Place()); }
    public void removePerson(PersonAPI person) { importantPeople.remove(person); }
    public PersonAPI getPerson(String id) {
        for (PersonAPI person : importantPeople.keySet()) if (person.getId().equals(id)) return person;
        return null;
    }
    public void checkOutPerson(PersonAPI person, String reason) {}
    public PersonDataAPI getData(PersonAPI person) { return importantPeople.get(person); }

    public void addScript(EveryFrameScript script) { scripts.add(script); }

    /** One campaign frame: the scripts advance, and those that are done go. */
    public void advance(float amount) {
        for (EveryFrameScript script : new ArrayList<>(scripts)) {
            script.advance(amount);
            if (script.isDone()) scripts.remove(script);
        }
    }

    public StarSystemAPI createStarSystem(String name) {
        StarSystem system = new StarSystem(this, name);
        systems.add(system);
        return system;
    }
    public List<StarSystemAPI> getStarSystems() { return systems; }
    public LocationAPI getHyperspace() { return hyperspace; }
    public List<FactionAPI> getAllFactions() { return new ArrayList<>(factions.values()); }
    public FactionAPI getFaction(String id) { return factions.get(id); }
    public EconomyAPI getEconomy() { return this; }
    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }

    /**
     * withJunkAndChatter is ignored and the market is only appended; in the game that flag also
     * sets up the junk and comm chatter around the market.
     */
    public void addMarket(MarketAPI market, boolean withJunkAndChatter) { markets.add(market); }
    public List<MarketAPI> getMarketsCopy() { return new ArrayList<>(markets); }

    public ListenerManagerAPI getListenerManager() { return this; }
    /**
     * The boolean is ignored. In the game it decides whether the listener is saved with the
     * campaign, but here every listener is kept, and dropTransientListeners never touches this
     * list.
     */
    public void addListener(Object listener, boolean permanent) { listeners.add(listener); }
    public boolean hasListenerOfClass(Class<?> type) { return !getListeners(type).isEmpty(); }
    public <T> List<T> getListeners(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object listener : listeners) if (type.isInstance(listener)) result.add(type.cast(listener));
        return result;
    }

    public void addListener(CampaignEventListener listener) { campaignListeners.add(listener); }
    public void addTransientListener(CampaignEventListener listener) { transientListeners.add(listener); }
    public List<CampaignEventListener> getCampaignListeners() {
        List<CampaignEventListener> all = new ArrayList<>(campaignListeners);
        all.addAll(transientListeners);
        return all;
    }
    /** Loading a save drops what was not saved with it. */
    public void dropTransientListeners() { transientListeners.clear(); }

    public void reportFleetSpawned(CampaignFleetAPI fleet) {
        for (CampaignEventListener listener : getCampaignListeners()) listener.reportFleetSpawned(fleet);
    }
    public void reportAboutToShowLootToPlayer(CargoAPI loot, InteractionDialogAPI dialog) {
        for (ShowLootListener listener : getListeners(ShowLootListener.class)) listener.reportAboutToShowLootToPlayer(loot, dialog);
    }
}
