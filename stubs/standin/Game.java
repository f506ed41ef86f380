/* Stand-in host: the game's start. It reads mod_info.json in the mod's folder, enables the mods
 * named on its command line, creates the mod plugin and calls its hooks as the game does, then
 * prints what the sector holds.
 *
 * Usage: standin.Game [shaderLib] [nexerelin] [--corvus-mode] [--luna FIELD=VALUE]...
 * The mod's folder is the working directory, or the system property "mod.folder". */
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import exerelin.campaign.SectorManager;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.HubMissionWithBarEvent;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Game {
    /** The game's own factions that the mod names, and the mod's five. */
    public static final String[] FACTIONS = {"player", "pirates", "independent", "luddic_church", "neutral",
            "ls_bm", "ls_es", "ls_ds", "ls_ba", "ls_go"};
    public final Settings settings;
    public final BaseModPlugin plugin;
    public Sector sector;

    /** The application starts: settings with the enabled mods (LunaLib always), the mod plugin. */
    public Game(File modFolder, Collection<String> mods) throws Exception {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) BasicConfigurator.configure();
        JSONObject info = new JSONObject(java.nio.file.Files.readString(new File(modFolder, "mod_info.json").toPath()));
        settings = new Settings(modFolder, info.getString("id"));
        settings.enabledMods.add("lunalib");
        settings.enabledMods.addAll(mods);
        Global.setSettings(settings);
        Global.setFactory(new Factory());
        Global.setSoundPlayer(new Sounds());
        Global.setSector(null);
        Global.setCombatEngine(null);
        Global.setCurrentState(GameState.TITLE);
        plugin = (BaseModPlugin) Class.forName(info.getString("modPlugin")).getDeclaredConstructor().newInstance();
    }

    public void applicationLoad() throws Exception { plugin.onApplicationLoad(); }

    /** A new campaign: a fresh sector with the game's own systems that the mod names, onNewGame,
     * then the first load. */
    public void newGame() {
        sector = new Sector(FACTIONS);
        Global.setSector(sector);
        StarSystem galatia = (StarSystem) sector.createStarSystem("Galatia");
        galatia.tags.add("theme_core");
        galatia.getLocation().set(-4000f, -6000f);
        galatia.initStar("galatia", "star_yellow", 500f, 300f);
        galatia.addCustomEntity("station_galatia_academy", "Galatia Academy", "station_galatia", "independent")
                .setCircularOrbit(galatia.star, 0f, 2000f, 100f);
        StarSystem frontier = (StarSystem) sector.createStarSystem("Frontier");
        frontier.getLocation().set(9000f, 14000f);
        frontier.initStar("frontier", "star_yellow", 400f, 200f);
        frontier.addPlanet("frontier_rock", frontier.star, "Frontier Rock", "barren", 30f, 80f, 2500f, 120f)
                .getMarket().addCondition("ore_abundant");
        Global.setCurrentState(GameState.CAMPAIGN);
        plugin.onNewGame();
        plugin.onGameLoad(true);
    }

    /** Loading the save again: what was transient is gone, then onGameLoad. */
    public void load() {
        sector.dropTransientListeners();
        plugin.onGameLoad(false);
    }

    /** A battle starts: its engine becomes the game's combat engine, and the every-frame combat
     * plugins that the mod's data/config/settings.json lists under "plugins" start with it. */
    public Engine startBattle() {
        Engine engine = new Engine(plugin);
        Global.setCombatEngine(engine);
        Global.setCurrentState(GameState.COMBAT);
        JSONObject plugins = settings.json().optJSONObject("plugins");
        for (String key : plugins == null ? Set.<String>of() : plugins.keySet()) {
            try {
                Object candidate = Class.forName(plugins.getString(key)).getDeclaredConstructor().newInstance();
                if (candidate instanceof EveryFrameCombatPlugin) engine.addPlugin((EveryFrameCombatPlugin) candidate);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("plugin " + key + " can't be created", e);
            }
        }
        return engine;
    }

    /** Runs a rule command by its name, found in the packages that the mod's settings.json lists
     * under "ruleCommandPackages", with the sector's memory as "global". */
    public boolean runRuleCommand(String command, InteractionDialogAPI dialog, String... params) throws ReflectiveOperationException {
        JSONArray packages = settings.json().getJSONArray("ruleCommandPackages");
        for (int i = 0; i < packages.length(); i++) {
            Class<?> type;
            try {
                type = Class.forName(packages.getString(i) + "." + command);
            } catch (ClassNotFoundException e) {
                continue;
            }
            List<Misc.Token> tokens = new ArrayList<>();
            for (String param : params) tokens.add(new Misc.Token(param));
            BaseCommandPlugin plugin = (BaseCommandPlugin) type.getDeclaredConstructor().newInstance();
            return plugin.execute(command, dialog, tokens, Map.of("global", sector.getMemory()));
        }
        throw new ClassNotFoundException("no rule command " + command);
    }

    /** The player visits the market's bar: each bar event that the mod's
     * data/campaign/missions/bar_events.csv lists (columns id, plugin) is created and started
     * there; the missions that create are offered and returned. */
    public List<HubMissionWithBarEvent> visitBar(MarketAPI market) throws ReflectiveOperationException {
        List<HubMissionWithBarEvent> offered = new ArrayList<>();
        for (Map<String, String> event : settings.csv("data/campaign/missions/bar_events.csv")) {
            HubMissionWithBarEvent mission = (HubMissionWithBarEvent) Class.forName(event.get("plugin")).getDeclaredConstructor().newInstance();
            if (mission.start(market, true)) offered.add(mission);
        }
        return offered;
    }

    public static void main(String[] args) throws Exception {
        Set<String> mods = new java.util.HashSet<>();
        boolean corvusMode = false;
        java.util.Map<String, String> luna = new java.util.HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--corvus-mode")) corvusMode = true;
            else if (args[i].equals("--luna")) {
                String[] pair = args[++i].split("=", 2);
                luna.put(pair[0], pair[1]);
            } else mods.add(args[i]);
        }
        Game game = new Game(new File(System.getProperty("mod.folder", ".")), mods);
        game.settings.savedLunaSettings.putAll(luna);
        SectorManager.getManager().setCorvusMode(corvusMode);
        game.applicationLoad();
        game.newGame();
        game.print(System.out);
    }

    public void print(PrintStream out) {
        out.println("Mods enabled: " + settings.enabledMods.stream().sorted().collect(Collectors.toList()));
        for (StarSystemAPI system : sector.getStarSystems()) {
            StarSystem s = (StarSystem) system;
            out.println("System " + s.getName() + " at " + s.getLocation() + ", star " + s.star);
            for (Token entity : s.entities) {
                if (entity == s.star || entity instanceof Terrain) continue;
                out.println("  " + entity + (entity.factionId == null ? "" : " [" + entity.factionId + "]")
                        + (entity instanceof JumpPoint ? " -> " + ((JumpPoint) entity).destinations : ""));
            }
            out.println("  terrain: " + s.getEntities(Terrain.class).stream().map(t -> t.type).collect(Collectors.toList()));
        }
        for (MarketAPI market : sector.getMarketsCopy()) {
            out.println("Market " + market.getName() + " (" + market.getFaction().getId() + ", size " + market.getSize()
                    + (market.isFreePort() ? ", free port" : "") + ")");
            out.println("  conditions: " + market.getConditionIds());
            out.println("  industries: " + market.getIndustries().stream().map(this::describe).collect(Collectors.toList()));
            out.println("  submarkets: " + market.getSubmarketIds());
        }
        FactionAPI pirates = sector.getFaction("pirates");
        out.println("Pirates know " + count(pirates.getKnownWeapons()) + " orky weapons, " + count(pirates.getKnownShips())
                + " hulls, " + count(pirates.getKnownFighters()) + " wings, " + count(pirates.getKnownHullMods()) + " hullmods");
    }

    private String describe(Industry industry) {
        if (industry.getSpecialItem() == null) return industry.getId();
        return industry.getId() + " with " + industry.getSpecialItem().getId() + " " + ((IndustryImpl) industry).appliedEffects;
    }

    private static long count(Set<String> ids) {
        return ids.stream().filter(id -> id.startsWith("ls_")).count();
    }
}
