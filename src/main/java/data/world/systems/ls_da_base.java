package data.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.impl.campaign.econ.impl.InstallableItemEffect;
import com.fs.starfarer.api.impl.campaign.econ.impl.ItemEffectsRepo;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import data.utils.I18nUtil;
import data.world.LSWorldGen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

public class ls_da_base {
    
	public void generate(SectorAPI sector) {
		StarSystemAPI system = sector.createStarSystem("Da Base");
		system.getLocation().set(-12600,-16600);
		system.setBackgroundTextureFilename("graphics/backgrounds/background5.jpg");
		
		// Id "Glob" is reused by string for the relay's orbit focus, so renaming the star means
		// changing both; radius 200, corona 100.
		PlanetAPI Da_base_Star = system.initStar("Glob", "star_white", 200, 100);
		system.setLightColor(new Color(225, 225, 225));
		
		// 240 asteroids at orbit radius 6000, band width 120, orbiting in 180 to 360 days.
		system.addAsteroidBelt(Da_base_Star, 240, 6000, 120, 180, 360, "asteroid_belt", "");
		
		SectorEntityToken gate = system.addCustomEntity("ls_da_base_gate", I18nUtil.getStarSystemsString("ls_da_base_gate_name"), "inactive_gate", null);
		// The gate shares the belt's orbit radius of 6000 and takes 900 days per orbit.
		gate.setCircularOrbit(Da_base_Star, 160, 6000, 900);	
		
		// Azstag A
		PlanetAPI azstag = system.addPlanet("ls_planet_azstag", Da_base_Star, I18nUtil.getStarSystemsString("planet_name_azstag"), "barren-desert", 160, 90, 2100, 120);
		// Size 6 matches "population_6"; the industry list keeps "orbitalworks" because the
		// nanoforge step below fetches it by that id.
		LSWorldGen.addMarketplace(
				"ls_ba", 
				azstag, 
				null, 
				azstag.getName(), 
				6, 
				new ArrayList<>(Arrays.asList(
					"population_6",
					"hot",
					"thin_atmosphere",
					"organics_trace",
					"ore_moderate",
					"rare_ore_sparse"
				)), 
				new ArrayList<>(Arrays.asList(
					"generic_military",
					"black_market",
					"open_market",
					"storage"
				)), 
				new ArrayList<>(Arrays.asList(
					"population",
					"megaport",
					"starfortress",
					"highcommand",
					"waystation",
					"orbitalworks",
					"mining",
					"refining",
					"heavybatteries",
					"ls_warlord_fort"
				)), 
				0.3f,
				true, 
				true
		);
		azstag.setCustomDescriptionId("ls_planet_azstag");
		// Reached through the planet, so it depends on the market created for azstag by the call
		// above.
		Industry azstagOrbitalWorks = azstag.getMarket().getIndustry("orbitalworks");
		azstagOrbitalWorks.setSpecialItem(new SpecialItemData("corrupted_nanoforge", null));
		// Same id as the installed item; the cast requires the repo entry to be an
		// InstallableItemEffect before apply acts on the industry.
		InstallableItemEffect itemEffect = (InstallableItemEffect) ItemEffectsRepo.ITEM_EFFECTS.get("corrupted_nanoforge");
		itemEffect.apply(azstagOrbitalWorks);

		// Bootcamp B
		PlanetAPI bootcamp = system.addPlanet("ls_planet_bootcamp", Da_base_Star, I18nUtil.getStarSystemsString("planet_name_bootcamp"), "jungle", 220, 75, 3300, 355);
		LSWorldGen.addMarketplace(
				"ls_ba", 
				bootcamp, 
				null, 
				bootcamp.getName(), 
				4, 
				new ArrayList<>(Arrays.asList(
					"population_4",
					"inimical_biosphere",
					"habitable",
					"extreme_weather",
					"low_gravity",
					"organics_abundant",
					"farmland_adequate"
				)), 
				new ArrayList<>(Arrays.asList(
					"black_market",
					"open_market",
					"storage"
				)), 
				new ArrayList<>(Arrays.asList(
					"population",
					"spaceport",
					"mining",
					"farming",
					"patrolhq",
					"orbitalstation",
					"grounddefenses"
				)), 
				0.3f,
				true, 
				true
		);
		bootcamp.setCustomDescriptionId("ls_planet_bootcamp");

		// Skragrunt C
		PlanetAPI skragrunt = system.addPlanet("ls_planet_skragrunt", Da_base_Star, I18nUtil.getStarSystemsString("planet_name_skragrunt"), "barren2", 260, 70, 6250, 450);
		// The only market here with the "pirates" faction rather than "ls_ba".
		LSWorldGen.addMarketplace(
				"pirates", 
				skragrunt, 
				null, 
				skragrunt.getName(), 
				4, 
				new ArrayList<>(Arrays.asList(
					"population_4",
					"very_cold",
					"poor_light",
					"low_gravity",
					"no_atmosphere",
					"volatiles_trace",
					"ore_sparse"
				)), 
				new ArrayList<>(Arrays.asList(
					"black_market",
					"open_market",
					"storage"
				)), 
				new ArrayList<>(Arrays.asList(
					"population",
					"spaceport",
					"lightindustry",
					"mining"
				)), 
				0.3f,
				true, 
				true
		);
		skragrunt.setCustomDescriptionId("ls_planet_skragrunt");		
		
		JumpPointAPI jumppoint = Global.getFactory().createJumpPoint
			("da_base_jump", 
			I18nUtil.getStarSystemsString("jump_name_da_base_jump"));
			// Angle 150 at radius 3000, which sits between Azstag at 2100 and Bootcamp at 3300.
			OrbitAPI the_orbit = Global.getFactory().createCircularOrbit
			(Da_base_Star, 150, 3000, 200);

		jumppoint.setOrbit(the_orbit);
		jumppoint.setStandardWormholeToHyperspaceVisual();
		system.addEntity(jumppoint);
		
		SectorEntityToken relay = system.addCustomEntity("da_base_relay", // unique id
			null,
			"comm_relay_makeshift", // type of object
			"ls_ba"); // faction
		// Orbits the star found by the id "Glob" at angle 185, radius 4900 and a 200-day period.
		relay.setCircularOrbitPointingDown(system.getEntityById("Glob"), 185, 4900, 200);

		// Comes after the jump point and every planet are added, so they exist when the hyperspace
		// anchors are generated.
		system.autogenerateHyperspaceJumpPoints(true, true);
		
		cleanup(system);
	}
	/**
	 * Clears nebula in two full circles around the system location; with a tile size of 200,
	 * minRadius is 400, so the clears reach radius + 200 and then radius + 400, the second with an
	 * extra 0.25 argument.
	 */
	private void cleanup(StarSystemAPI system) {
		HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
		NebulaEditor editor = new NebulaEditor(plugin);

		float minRadius = plugin.getTileSize() * 2f;
		float radius = system.getMaxRadiusInHyperspace();

		editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0f, 360f);
		editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0f, 360f, 0.25f);
	}
}
