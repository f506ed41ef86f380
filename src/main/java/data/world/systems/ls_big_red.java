/*
 * Builds the "Big Red" star system once, when generate is handed the sector: a red giant with two
 * asteroid belts, an inactive gate, three "ls_es" colonies, a relay, a jump point and a debris
 * field. Each planet gets a market from LSWorldGen.addMarketplace. The first planet's orbital
 * works then has a corrupted nanoforge installed and its effect applied. The steps run in a set
 * order: entities first, then the hyperspace jump points, then the debris, and last cleanup, which
 * clears hyperspace nebula around the finished system.
 */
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
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.SalvageSpecialAssigner;
import com.fs.starfarer.api.impl.campaign.terrain.DebrisFieldTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import data.utils.I18nUtil;
import data.world.LSWorldGen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

public class ls_big_red {
    
	public void generate(SectorAPI sector) {
		StarSystemAPI system = sector.createStarSystem("Big Red");
		// Position on the hyperspace map; cleanup later centres its nebula clearing on this point.
		system.getLocation().set(13400,-10800);
		system.setBackgroundTextureFilename("graphics/backgrounds/background3.jpg");
		
		// The star id "Big_Red" is looked up again by string for the relay's orbit, so the two
		// must stay equal; 1200 is the star radius and 450 its corona.
		PlanetAPI Big_Red_Star = system.initStar("Big_Red", "star_red_giant", 1200, 450);
		system.setLightColor(new Color(255, 55, 0));
		
		// 200 asteroids at orbit radius 2800, band width 150, each taking 180 to 360 days per
		// orbit; the next belt puts 300 at radius 4500.
		system.addAsteroidBelt(Big_Red_Star, 200, 2800, 150, 180, 360, "asteroid_belt", "");
		system.addAsteroidBelt(Big_Red_Star, 300, 4500, 200, 240, 360, "asteroid_belt", "");
		
		SectorEntityToken gate = system.addCustomEntity("Big_Red_gate", I18nUtil.getStarSystemsString("ls_big_red_gate_name"), "inactive_gate", null);
		gate.setCircularOrbit(Big_Red_Star, 240, 9000, 1200);		
		
		// Little Red A
		PlanetAPI little_red = system.addPlanet("ls_planet_little_red", Big_Red_Star, I18nUtil.getStarSystemsString("planet_name_little_red"), "lava", 245, 150, 3800, 105);
		// Size 6 matches the "population_6" condition; "orbitalworks" must stay in the industry
		// list because it is fetched by id right after this call.
		LSWorldGen.addMarketplace(
				"ls_es", 
				little_red, 
				null, 
				little_red.getName(), 
				6, 
				new ArrayList<>(Arrays.asList(
					"population_6",
					"very_hot",
					"extreme_tectonic_activity",
					"extreme_weather",
					"ore_ultrarich",
					"rare_ore_rich"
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
					"orbitalworks",
					"waystation",
					"mining",
					"refining",
					"heavybatteries",
					"ls_warlord_fort"
				)), 
				0.3f,
				true, 
				true
		);
		little_red.setCustomDescriptionId("ls_planet_little_red");			
		Industry little_redOrbitalWorks = little_red.getMarket().getIndustry("orbitalworks");
		little_redOrbitalWorks.setSpecialItem(new SpecialItemData("corrupted_nanoforge", null));
		// The effect is looked up under the same id as the installed item; the cast assumes that
		// entry implements InstallableItemEffect, and apply acts on this industry at once.
		InstallableItemEffect itemEffect = (InstallableItemEffect) ItemEffectsRepo.ITEM_EFFECTS.get("corrupted_nanoforge");
		itemEffect.apply(little_redOrbitalWorks);

		// Uzrokk B
		PlanetAPI uzrokk = system.addPlanet("ls_planet_uzrokk", Big_Red_Star, I18nUtil.getStarSystemsString("planet_name_uzrokk"), "toxic", 120, 120, 6500, 365);
		LSWorldGen.addMarketplace(
				"ls_es", 
				uzrokk, 
				null, 
				uzrokk.getName(), 
				4, 
				new ArrayList<>(Arrays.asList(
					"population_4",
					"toxic_atmosphere",
					"organics_common",
					"ore_moderate",
					"volatiles_diffuse",
					"hot"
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
					"fuelprod",
					"patrolhq",
					"heavybatteries"
				)), 
				0.3f,
				true, 
				true
		);
		uzrokk.setCustomDescriptionId("ls_planet_uzrokk");	

		// Grimslag C
		PlanetAPI grimslag = system.addPlanet("ls_planet_grimslag", Big_Red_Star, I18nUtil.getStarSystemsString("planet_name_grimslag"), "arid", 40, 100, 8000, 440);
		LSWorldGen.addMarketplace(
				"ls_es", 
				grimslag, 
				null, 
				grimslag.getName(), 
				5, 
				new ArrayList<>(Arrays.asList(
					"population_5",
					"organics_common",
					"ore_sparse",
					"farmland_adequate",
					"habitable",
					"hot"
				)), 
				new ArrayList<>(Arrays.asList(
					"generic_military",
					"black_market",
					"open_market",
					"storage"
				)), 
				new ArrayList<>(Arrays.asList(
					"population",
					"spaceport",
					"farming",
					"lightindustry",
					"militarybase",
					"grounddefenses"
				)), 
				0.3f,
				true, 
				true
		);
		grimslag.setCustomDescriptionId("ls_planet_grimslag");			
		
		SectorEntityToken relay = system.addCustomEntity("big_red_relay", // unique id
			null,
			"comm_relay_makeshift", // type of object
			"ls_es"); // faction

		// Orbits the star found by its id "Big_Red" at angle 185, radius 3500 and a 200-day
		// period.
		relay.setCircularOrbitPointingDown(system.getEntityById("Big_Red"), 185, 3500, 200);

		JumpPointAPI jumppoint = Global.getFactory().createJumpPoint
			("big_red_jump", 
			I18nUtil.getStarSystemsString("jump_name_big_red_jump"));
			// Radius 2150 lies outside the star's radius plus corona (1200 + 450 = 1650) and
			// inside the first belt at 2800.
			OrbitAPI the_orbit = Global.getFactory().createCircularOrbit
			(Big_Red_Star, 90, 2150, 200);

		jumppoint.setOrbit(the_orbit);
		jumppoint.setStandardWormholeToHyperspaceVisual();
		system.addEntity(jumppoint);
		
		// Called only after the planets and the jump point above exist, so the hyperspace side is
		// generated from the finished layout.
		system.autogenerateHyperspaceJumpPoints(true, true);

		DebrisFieldTerrainPlugin.DebrisFieldParams params = new DebrisFieldTerrainPlugin.DebrisFieldParams(
			200f, // field radius
			1f, // density, visual - affects number of debris pieces
			10000000f, // duration in days 
			0f); // days the field will keep generating glowing pieces
		params.source = DebrisFieldTerrainPlugin.DebrisFieldSource.MIXED;
		params.baseSalvageXP = 500; // base XP for scavenging in field
		// Placement draws on the shared StarSystemGenerator random; the field's fixed orbit is
		// assigned at the end.
		SectorEntityToken debris = Misc.addDebrisField(system, params, StarSystemGenerator.random);

		SalvageSpecialAssigner.assignSpecialForDebrisField(debris);
		debris.setSensorProfile(null);
		debris.setDiscoverable(null);
		// Final state: discoverable, 200 XP on discovery, sensor profile 1, and detection range
		// raised by a flat 2000 under the key "gen".
		debris.setDiscoverable(true);
		debris.setDiscoveryXP(200f);
		debris.setSensorProfile(1f);
		debris.getDetectedRangeMod().modifyFlat("gen", 2000f);

		debris.setCircularOrbit(Big_Red_Star, 55, 2600, 250);
	
		// Runs last so the hyperspace radius it reads covers everything placed above.
		cleanup(system);
	}
	/**
	 * minRadius is two tiles, so with a tile size of 200 the first full-circle clear reaches
	 * radius + 200 and the second, wider pass with its 0.25 argument reaches radius + 400.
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
