/*
 * Drives the mod's loader plugin, orky_loader, through the Game class. Each test builds a game
 * from the working directory with a set of enabled mod ids and runs applicationLoad, then newGame
 * and sometimes load. It then checks what the loader left in the sector, the graphics tables, the
 * factions and the listeners. Static state that outlives a single test is reset before each one.
 * The later tests feed fleets, loot and missiles to the registered listeners and missile AI, and
 * check the teef and commands they produce.
 */
package data;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;
import data.items.listeners.ls_teef_loot_manager;
import data.weapons.ls_wild_rokkit;
import exerelin.campaign.SectorManager;
import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Cargo;
import standin.Dialog;
import standin.Engine;
import standin.Fleet;
import standin.Game;
import standin.IndustryImpl;
import standin.Member;
import standin.Missile;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class OrkyLoaderTest {

    /**
     * Builds a game rooted at the working directory with only the listed mod ids enabled; nothing
     * is loaded yet, so callers run the load steps they need.
     */
    static Game game(String... mods) throws Exception {
        return new Game(new File("."), Set.of(mods));
    }

    /**
     * Runs applicationLoad and then newGame, in that order, and returns the game ready for checks
     * on the sector.
     */
    static Game newGame(String... mods) throws Exception {
        Game game = game(mods);
        game.applicationLoad();
        game.newGame();
        return game;
    }

    /** The systems the mod built, beside the game's own two. */
    static int modSystems(Game game) {
        return game.sector.getStarSystems().size() - 2;
    }

    /**
     * These fields are static and outlive each test, so without this reset a run with shaderLib or
     * Corvus mode would carry its flags and table rows into the next test.
     */
    @BeforeEach
    void freshApplication() {
        orky_loader.HAS_GRAPHICSLIB = false;
        ShaderLib.initialized = false;
        LightData.rows.clear();
        TextureData.rows.clear();
        SectorManager.getManager().setCorvusMode(false);
    }

    @Test
    void applicationLoadSetsUpGraphicsLibOnlyWhenEnabled() throws Exception {
        game().applicationLoad();
        assertFalse(orky_loader.HAS_GRAPHICSLIB);
        assertFalse(ShaderLib.initialized);
        assertTrue(LightData.rows.isEmpty());

        // With the shaderLib mod id enabled the loader turns the flag on, initialises the shader
        // library and reads one light table and one texture table; each map records the path read,
        // here with no rows.
        game("shaderLib").applicationLoad();
        assertTrue(orky_loader.HAS_GRAPHICSLIB);
        assertTrue(ShaderLib.initialized);
        assertEquals(Map.of("data/light/orky_light_data.csv", List.of()), LightData.rows);
        assertEquals(Map.of("data/light/orky_texture_data.csv", List.of()), TextureData.rows);
    }

    @Test
    void newGameWithoutNexerelinBuildsTheWorld() throws Exception {
        Game game = newGame();
        // A plain new game must yield eight mod systems and twenty markets in all.
        assertEquals(8, modSystems(game));
        assertEquals(20, game.sector.getMarketsCopy().size());

        PlanetAPI nazbad = (PlanetAPI) game.sector.getEntityById("ls_planet_nazbad");
        assertEquals("Nazbad", nazbad.getName());
        assertEquals("ls_bm", nazbad.getMarket().getFaction().getId());
        assertEquals(7, nazbad.getMarket().getSize());
        assertTrue(nazbad.getMarket().isFreePort());
        assertTrue(nazbad.getMarket().hasCondition("rare_ore_rich"));
        // The orbital works must hold its pristine nanoforge and have had that item's effect
        // applied exactly once.
        IndustryImpl works = (IndustryImpl) nazbad.getMarket().getIndustry("orbitalworks");
        assertEquals("pristine_nanoforge", works.getSpecialItem().getId());
        assertEquals(List.of("pristine_nanoforge"), works.appliedEffects);

        HyperspaceTerrainPlugin nebula = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        // Converts world coordinates to a tile index by dividing by the tile size, shifting by
        // half the grid so the origin lands in the middle, and rounding; the tile around (-14000,
        // 8000) must be clear of nebula while the corner tile stays set.
        int i = Math.round(-14000 / nebula.getTileSize() + nebula.tiles.length / 2f - 0.5f);
        int j = Math.round(8000 / nebula.getTileSize() + nebula.tiles.length / 2f - 0.5f);
        assertFalse(nebula.tiles[i][j]);
        assertTrue(nebula.tiles[0][0]);
    }

    @Test
    void newGameWithNexerelinBuildsOnlyInCorvusMode() throws Exception {
        // With Nexerelin enabled the mod adds no systems unless Corvus mode is on; the manager is
        // static, and the reset before each test turns Corvus mode back off.
        assertEquals(0, modSystems(newGame("nexerelin")));

        SectorManager.getManager().setCorvusMode(true);
        assertEquals(8, modSystems(newGame("nexerelin")));
    }

    @Test
    void gameLoadSyncsPirateBlueprintsWithTheSetting() throws Exception {
        Game game = newGame();
        FactionAPI pirates = game.sector.getFaction("pirates");
        assertEquals(29, pirates.getKnownWeapons().size());
        assertEquals(43, pirates.getKnownShips().size());
        assertEquals(16, pirates.getKnownFighters().size());
        assertEquals(6, pirates.getKnownHullMods().size());

        // Turning the saved setting to false and loading again must empty all four pirate
        // blueprint lists, which held 29, 43, 16 and 6 entries after the new game.
        game.settings.savedLunaSettings.put("ls_orky_pirate", "false");
        game.load();
        assertTrue(pirates.getKnownWeapons().isEmpty());
        assertTrue(pirates.getKnownShips().isEmpty());
        assertTrue(pirates.getKnownFighters().isEmpty());
        assertTrue(pirates.getKnownHullMods().isEmpty());
    }

    @Test
    void gameLoadRegistersTheInterceptorOnceAndTheAdderEachLoad() throws Exception {
        Game game = newGame();
        // After a new game and two loads there must be exactly one interceptor in the sector and
        // exactly one campaign listener, the loot adder, so repeated loads stack neither of them.
        game.load();
        game.load();
        assertEquals(1, game.sector.getListeners(ls_teef_loot_manager.PartsCargoInterceptor.class).size());
        assertEquals(1, game.sector.getCampaignListeners().size());
        assertInstanceOf(ls_teef_loot_manager.PartsLootAdder.class, game.sector.getCampaignListeners().get(0));
    }

    @Test
    void pickMissileAIGivesTheWildRokkitToTheTwoRokkits() throws Exception {
        orky_loader plugin = new orky_loader();
        for (String id : new String[] {"ls_rokkit_pack", "ls_random_rokkit"}) {
            PluginPick<MissileAIPlugin> pick = plugin.pickMissileAI(new Missile(id), null);
            assertInstanceOf(ls_wild_rokkit.class, pick.plugin);
            assertEquals(CampaignPlugin.PickPriority.MOD_SPECIFIC, pick.priority);
        }
        // Any other missile id gets null, leaving the choice of AI to the game.
        assertNull(plugin.pickMissileAI(new Missile("ls_other"), null));
    }

    @Test
    void wildRokkitAcceleratesAndTurnsEachFrameUnlessPaused() throws Exception {
        Engine engine = newGame().startBattle();
        Missile missile = new Missile("ls_rokkit_pack");
        // A flight time of 100 s outlasts the 400 frames of 0.05 s (20 s) below, so the missile
        // stays live for every frame checked.
        missile.maxFlightTime = 100f;
        engine.launch(missile, null);
        boolean left = false, right = false;
        for (int frame = 0; frame < 400; frame++) {
            engine.advance(0.05f);
            // Each frame must carry exactly two commands, accelerate first and a turn second, and
            // over the run both turn directions must appear.
            assertEquals(2, missile.commands.size());
            assertEquals(ShipCommand.ACCELERATE, missile.commands.get(0));
            left |= missile.commands.get(1) == ShipCommand.TURN_LEFT;
            right |= missile.commands.get(1) == ShipCommand.TURN_RIGHT;
        }
        assertTrue(left && right);

        // While the engine is paused, a frame must leave the missile with no commands at all.
        engine.paused = true;
        engine.advance(0.05f);
        assertTrue(missile.commands.isEmpty());
    }

    /**
     * Builds a fleet whose id and name are both the given id, with one member per fleet point
     * value and member ids numbered from zero, so fleet("orky", ..., 60, 40) holds orky0 at 60 and
     * orky1 at 40.
     */
    static Fleet fleet(String id, String faction, int... fleetPoints) {
        Fleet fleet = new Fleet(id, id, faction);
        for (int i = 0; i < fleetPoints.length; i++) fleet.members.add(new Member(id + i, fleetPoints[i]));
        return fleet;
    }

    @Test
    void lootAdderStocksOrkyFleetsFromTheirFleetPoints() throws Exception {
        Game game = newGame();
        Fleet orky = fleet("orky", "ls_bm", 60, 40);
        Fleet other = fleet("other", "independent", 100);
        // The spawn report is what reaches the adder; only the ls_bm fleet of 100 points gets
        // teef, between 25 and 55, and the independent fleet gets none.
        game.sector.reportFleetSpawned(orky);
        game.sector.reportFleetSpawned(other);
        float teef = orky.getCargo().getCommodityQuantity("ls_teef");
        assertTrue(teef >= 25 && teef <= 55, "teef " + teef);
        assertEquals(0f, other.getCargo().getCommodityQuantity("ls_teef"));
    }

    @Test
    void lootInterceptorAddsTeefForTheFleetPointsLost() throws Exception {
        Game game = newGame();
        ((Fleet) game.sector.getPlayerFleet()).members.add(new Member("flagship", 50));
        ((Fleet) game.sector.getPlayerFleet()).takeSnapshot();
        // Each enemy's snapshot is taken before its 60-point first member is removed, so snapshot
        // against current fleet shows a loss of 60 points; the player fleet gets a 50-point
        // flagship and its own snapshot first.
        Fleet orky = fleet("orky", "ls_ds", 60, 40);
        Fleet other = fleet("other", "pirates", 60, 40);
        for (Fleet enemy : new Fleet[] {orky, other}) {
            enemy.takeSnapshot();
            enemy.members.remove(0);
        }

        Cargo loot = new Cargo();
        game.sector.reportAboutToShowLootToPlayer(loot, new Dialog(orky));
        // Losing 60 points from the ls_ds fleet must yield exactly 18 teef, while the same loss
        // from a pirate fleet yields none.
        assertEquals(18f, loot.getCommodityQuantity("ls_teef"), 0.001f);

        Cargo otherLoot = new Cargo();
        game.sector.reportAboutToShowLootToPlayer(otherLoot, new Dialog(other));
        assertEquals(0f, otherLoot.getCommodityQuantity("ls_teef"));
    }
}
