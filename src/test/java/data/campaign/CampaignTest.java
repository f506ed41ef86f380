/*
 * Runs the mod's rule commands and missions on a campaign built by a full application load and new
 * game. It reaches them the way the game does: by command name through runRuleCommand, by a bar
 * visit, and by advancing the sector so scripts run. Tests start from a dialog at the planet
 * Nazbad and read back people, memory, intel, fleets and tooltip text. Mission stages move only
 * when sector.advance runs their scripts after a flag or the player's position changes.
 */
package data.campaign;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import data.campaign.intel.missions.ls_da_green_menace;
import data.campaign.intel.missions.ls_road_to_waaagh_Missionplugin;
import org.junit.jupiter.api.Test;
import standin.Dialog;
import standin.Fleet;
import standin.Game;
import standin.Market;
import standin.Member;
import standin.Person;
import standin.Sector;
import standin.StarSystem;
import standin.Tooltip;

import java.io.File;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** The rule commands and missions, run on the stand-in campaign as the game runs them. */
class CampaignTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own freshly
     * generated sector and these fields are never shared between tests.
     */
    final Game game;
    final Sector sector;
    final Dialog atNazbad;
    final Market nazbad;

    CampaignTest() throws Exception {
        game = new Game(new File("."), Set.of());
        game.applicationLoad();
        game.newGame();
        sector = game.sector;
        atNazbad = new Dialog(sector.getEntityById("ls_planet_nazbad"));
        // The market is taken from the dialog's target, so a command that reads the market through
        // the dialog and a check that reads nazbad see the same object.
        nazbad = (Market) atNazbad.getInteractionTarget().getMarket();
    }

    @Test
    void addPersonPutsEachContactAtTheMarket() throws Exception {
        assertTrue(game.runRuleCommand("ls_AddPerson", atNazbad, "yarrow_fawkes"));
        PersonAPI yarrow = sector.getPerson("yarrow_fawkes");
        assertEquals("Yarrow Fawkes", yarrow.getName().getFullName());
        assertEquals("independent", yarrow.getFaction().getId());
        // The contact's location data must point at Nazbad's market, and the person must appear
        // both among the market's people and in its comm directory.
        assertSame(nazbad, sector.getData(yarrow).getLocation().getMarket());
        assertTrue(nazbad.people.contains(yarrow) && nazbad.commDirectory.contains(yarrow));

        assertTrue(game.runRuleCommand("ls_AddPerson", atNazbad, "gitgrod"));
        assertEquals("ls_bm", sector.getPerson("gitgrod").getFaction().getId());
        // Each successful add writes one line to the dialog text, so two adds leave two lines;
        // with no dialog the command reports failure.
        assertEquals(2, atNazbad.text.size());
        assertFalse(game.runRuleCommand("ls_AddPerson", null, "gitgrod"));
    }

    @Test
    void removePersonTakesYarrowAwayAgain() throws Exception {
        game.runRuleCommand("ls_AddPerson", atNazbad, "yarrow_fawkes");
        game.runRuleCommand("ls_AddPerson", atNazbad, "gitgrod");
        // Removal takes Yarrow out of the sector and out of both market lists, while gitgrod,
        // added second, stays.
        assertTrue(game.runRuleCommand("ls_RemovePerson", atNazbad, "tester"));
        assertNull(sector.getPerson("yarrow_fawkes"));
        assertEquals(1, nazbad.people.size());
        assertEquals(1, nazbad.commDirectory.size());
        assertEquals("gitgrod", nazbad.people.get(0).getId());
    }

    @Test
    void datamapPutFillsTheCampaignsMap() throws Exception {
        sector.getMemory().set("$visited", "ls_bad_fang");
        // The key argument names a memory entry, so its value, ls_bad_fang, becomes the map key,
        // and the text "true" is stored as a Boolean.
        assertTrue(game.runRuleCommand("ls_DatamapPut", atNazbad, "$visited", "true"));
        assertEquals(Map.of("ls_bad_fang", true), sector.getMemory().get("$ls_datamap"));
        assertFalse(game.runRuleCommand("ls_DatamapPut", null, "other", "true"));
        ((standin.Memory) sector.getMemory()).values.remove("$ls_datamap");
        // Without the $ls_datamap entry in memory the command returns false, just as it does with
        // no dialog.
        assertFalse(game.runRuleCommand("ls_DatamapPut", atNazbad, "other", "true"));
    }

    /**
     * Runs any tooltip writer and returns its output as one string, lines joined by newlines, so
     * tests can compare or search it.
     */
    String text(java.util.function.Consumer<Tooltip> writer) {
        Tooltip tooltip = new Tooltip();
        writer.accept(tooltip);
        return String.join("\n", tooltip.lines);
    }

    @Test
    void greenMenaceIsOfferedAtTheBarAndMovesOnItsGlobalFlags() throws Exception {
        ls_da_green_menace mission = (ls_da_green_menace) game.visitBar(nazbad).get(0);
        assertTrue(sector.scripts.contains(mission));
        // A second visit while the first offer is live offers nothing.
        assertTrue(game.visitBar(nazbad).isEmpty(), "one at a time");
        assertEquals(ls_da_green_menace.Stage.STAGE_1, mission.getCurrentStage());
        assertTrue(mission.isImportant(sector.getEntityById("station_galatia_academy")));
        assertEquals("Travel to the Galatia system", text(t -> mission.addNextStepText(t, null, 0f)));
        // The system name reaches the interaction map only after updateInteractionData fills it.
        mission.updateInteractionData();
        assertEquals("Galatia", mission.interactionData.get("$ls_da_green_menace_system"));

        sector.getMemory().set("$ls_da_green_menace_flag1", true);
        // Setting a flag does nothing by itself; the mission reads its flags when the sector
        // advances and runs its script.
        sector.advance(0.1f);
        assertEquals(ls_da_green_menace.Stage.STAGE_2, mission.getCurrentStage());
        assertTrue(mission.isImportant(sector.getEntityById("ls_planet_skragrunt")));
        assertTrue(text(t -> mission.addDescriptionForNonEndStage(t, 400f, 400f)).contains("Skragrunt"));
        assertEquals("Travel to the Da Base system", text(t -> mission.addNextStepText(t, null, 0f)));

        sector.getMemory().set("$ls_da_green_menace_flag2", true);
        sector.advance(0.1f);
        // Once complete, the mission is taken off the sector's scripts.
        assertEquals(ls_da_green_menace.Stage.COMPLETE, mission.getCurrentStage());
        assertFalse(sector.scripts.contains(mission));
    }

    @Test
    void roadToWaaaghSendsThePlayerAfterDregmek() throws Exception {
        assertTrue(game.runRuleCommand("ls_StartRoadToWaaagh", atNazbad));
        // Starting the mission adds it as the first intel item and as a sector script.
        ls_road_to_waaagh_Missionplugin mission = (ls_road_to_waaagh_Missionplugin) sector.intel.get(0);
        assertTrue(sector.scripts.contains(mission));
        StarSystem frontier = (StarSystem) sector.getEntityById("frontier_rock").getStarSystem();
        assertSame(sector.getEntityById("frontier_rock"), mission.getMapLocation(null));
        assertTrue(sector.getEntityById("frontier_rock").getMarket().hasCondition("rare_ore_abundant"));

        // The fleet is looked up inside Frontier Rock's system, so it must have been spawned
        // there.
        Fleet fleet = (Fleet) frontier.getEntityById("ls_rtw_missionfleet_1");
        assertEquals("Dregmek's Dreadmob", fleet.getName());
        assertEquals(7, fleet.members.size());
        Person dregmek = (Person) fleet.commander;
        assertEquals("aggressive", dregmek.personality);
        assertEquals(4, dregmek.getStats().getLevel());
        assertEquals(1f, dregmek.getSkillLevel("wolfpack_tactics"));
        assertSame(dregmek, ((Member) fleet.flagship).captain);
        // The fleet's only assignment is an aggressive orbit of frontier_rock, and its memory
        // holds the config generator under the key as written.
        assertEquals(java.util.List.of("ORBIT_AGGRESSIVE frontier_rock"), fleet.assignments);
        FleetInteractionDialogPluginImpl.FIDConfig config = ((FleetInteractionDialogPluginImpl.FIDConfigGen)
                fleet.getMemoryWithoutUpdate().get("$fidConifgGen")).createConfig();
        assertTrue(config.alwaysPursue && config.withSalvage && !config.leaveAlwaysAvailable);

        assertTrue(text(t -> mission.createIntelInfo(t, IntelInfoPlugin.ListInfoMode.INTEL)).contains("Frontier Rock"));
        // No update is sent while the player is elsewhere; the first goes out on the first advance
        // after the player fleet joins the frontier system, and the second once the fleet has no
        // members left.
        sector.advance(0.1f);
        assertEquals(0, mission.updatesSent);
        frontier.addEntity(sector.getPlayerFleet());
        sector.advance(0.1f);
        assertEquals(1, mission.updatesSent);
        assertTrue(text(t -> mission.createIntelInfo(t, IntelInfoPlugin.ListInfoMode.INTEL)).contains("Dregmek"));
        assertTrue(text(t -> mission.createSmallDescription(t, 600f, 400f)).contains("ships: "));
        fleet.members.clear();
        sector.advance(0.1f);
        assertEquals(2, mission.updatesSent);
        assertTrue(text(t -> mission.createSmallDescription(t, 600f, 400f)).contains("任务完成"));
        assertTrue(mission.getIntelTags(null).contains("故事"));
        assertEquals("graphics/icons/ls_rtw.png", mission.getIcon());
    }

    @Test
    void roadToWaaaghMakesAnOrePlanetWhereThereIsNone() throws Exception {
        ((Market) sector.getEntityById("frontier_rock").getMarket()).getConditionIds().clear();
        game.runRuleCommand("ls_StartRoadToWaaagh", atNazbad);
        MarketAPI gogg = sector.getEntityById("ls_rtw_planet").getMarket();
        assertTrue(gogg.hasCondition("ore_abundant") && gogg.hasCondition("rare_ore_abundant"));
        assertNotNull(sector.getEntityById("ls_rtw_planet").getStarSystem().getEntityById("ls_rtw_missionfleet_1"));
    }
}
