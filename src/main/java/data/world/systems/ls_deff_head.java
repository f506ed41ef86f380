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
import com.fs.starfarer.api.campaign.econ.MarketAPI;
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

public class ls_deff_head {
    
	public void generate(SectorAPI sector) {
		StarSystemAPI system = sector.createStarSystem("DeffHead");
		// Hyperspace map position, reused by cleanup as the centre of the clear.
		system.getLocation().set(5800,8600);
		system.setBackgroundTextureFilename("graphics/backgrounds/background6.jpg");
		
		// Star id "Da_Bulb" is looked up by string for the relay, so it must match there; radius
		// 625, corona 350.
		PlanetAPI deffhead_Star = system.initStar("Da_Bulb", "star_yellow", 625, 350);
		system.setLightColor(new Color(255, 185, 50));
		
		// 100 asteroids at orbit radius 2800, band width 150, orbiting in 180 to 360 days.
		system.addAsteroidBelt(deffhead_Star, 100, 2800, 150, 180, 360, "asteroid_belt", "");
		
		SectorEntityToken gate = system.addCustomEntity("deffhead_gate", I18nUtil.getStarSystemsString("ls_deffhead_gate_name"), "inactive_gate", null);
		gate.setCircularOrbit(deffhead_Star, 240, 10000, 1200);		
		
		// DeffHead A
		PlanetAPI deffhead = system.addPlanet("ls_planet_deffhead", deffhead_Star, I18nUtil.getStarSystemsString("planet_name_deffhead"), "desert", 215, 120, 4800, 365);
		// Here the return value is kept, so the orbital works is read from this market directly
		// instead of going through the planet; size 7 matches "population_7".
		MarketAPI deffheadMarket = LSWorldGen.addMarketplace(
				"ls_ds", 
				deffhead, 
				null, 
				deffhead.getName(), 
				7, 
				new ArrayList<>(Arrays.asList(
					"population_7",
					"habitable",
					"farmland_poor",
					"hot",
					"ruins_widespread",
					"ore_rich",
					"rare_ore_moderate"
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
		deffhead.setCustomDescriptionId("ls_planet_deffhead");			
		// Depends on "orbitalworks" being in the industry list passed above.
		Industry deffheadOrbitalWorks = deffheadMarket.getIndustry("orbitalworks");
		deffheadOrbitalWorks.setSpecialItem(new SpecialItemData("corrupted_nanoforge", null));
		// Looked up under the same id as the item just installed; the cast requires an
		// InstallableItemEffect, and apply runs it on this industry now.
		InstallableItemEffect itemEffect = (InstallableItemEffect) ItemEffectsRepo.ITEM_EFFECTS.get("corrupted_nanoforge");
		itemEffect.apply(deffheadOrbitalWorks);

		// Mekkaslag B
		PlanetAPI mekkaslag = system.addPlanet("ls_planet_mekkaslag", deffhead_Star, I18nUtil.getStarSystemsString("planet_name_mekkaslag"), "barren", 90, 60, 1500, 30);
		LSWorldGen.addMarketplace(
				"ls_ds", 
				mekkaslag, 
				null, 
				mekkaslag.getName(), 
				6, 
				new ArrayList<>(Arrays.asList(
					"population_6",
					"ore_moderate",
					"rare_ore_rich",
					"volatiles_plentiful",
					"no_atmosphere",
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
					"militarybase",
					"heavybatteries",
					"heavyindustry"
				)), 
				0.3f,
				true, 
				true
		);
		mekkaslag.setCustomDescriptionId("ls_planet_mekkaslag");

		// Fungob C
		PlanetAPI fungob = system.addPlanet("ls_planet_fungob", deffhead_Star, I18nUtil.getStarSystemsString("planet_name_fungob"), "jungle", 120, 80, 6000, 420);
		LSWorldGen.addMarketplace(
				"ls_ds", 
				fungob, 
				null, 
				fungob.getName(), 
				4, 
				new ArrayList<>(Arrays.asList(
					"population_4",
					"inimical_biosphere",
					"organics_common",
					"farmland_adequate",
					"habitable",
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
					"farming",
					"lightindustry",
					"patrolhq",
					"grounddefenses"
				)), 
				0.3f,
				true, 
				true
		);
		fungob.setCustomDescriptionId("ls_planet_fungob");	
		
		SectorEntityToken relay = system.addCustomEntity("deffhead_relay", // unique id
			null,
			"comm_relay_makeshift", // type of object
			"ls_ds"); // faction

		// Orbits the star found by the id "Da_Bulb" at angle 185, radius 3500 and a 200-day
		// period.
		relay.setCircularOrbitPointingDown(system.getEntityById("Da_Bulb"), 185, 3500, 200);

		JumpPointAPI jumppoint = Global.getFactory().createJumpPoint
			("deffhead_jump", 
			I18nUtil.getStarSystemsString("jump_name_deffhead_jump"));
			// Radius 1950 is outside the star plus corona (625 + 350 = 975) and outside
			// Mekkaslag's orbit at 1500.
			OrbitAPI the_orbit = Global.getFactory().createCircularOrbit
			(deffhead_Star, 90, 1950, 200);

		jumppoint.setOrbit(the_orbit);
		jumppoint.setStandardWormholeToHyperspaceVisual();
		system.addEntity(jumppoint);
		
		// Comes after the planets and the jump point are added, so they are present when the
		// hyperspace side is generated.
		system.autogenerateHyperspaceJumpPoints(true, true);

		// A 150-radius field that lasts 10,000,000 days and never spawns new glowing pieces.
		DebrisFieldTerrainPlugin.DebrisFieldParams params = new DebrisFieldTerrainPlugin.DebrisFieldParams(
			150f, // field radius
			1f, // density, visual - affects number of debris pieces
			10000000f, // duration in days 
			0f); // days the field will keep generating glowing pieces
		params.source = DebrisFieldTerrainPlugin.DebrisFieldSource.MIXED;
		params.baseSalvageXP = 500; // base XP for scavenging in field
		// Uses the shared StarSystemGenerator random for placement; the fixed orbit comes later.
		SectorEntityToken debris = Misc.addDebrisField(system, params, StarSystemGenerator.random);

		SalvageSpecialAssigner.assignSpecialForDebrisField(debris);
		debris.setSensorProfile(null);
		debris.setDiscoverable(null);
		// Ends discoverable, worth 200 XP on discovery, with sensor profile 1 and detection range
		// raised by a flat 2000 under "gen".
		debris.setDiscoverable(true);
		debris.setDiscoveryXP(200f);
		debris.setSensorProfile(1f);
		debris.getDetectedRangeMod().modifyFlat("gen", 2000f);

		// Radius 1600 puts the field just beyond Mekkaslag at 1500, at angle 55 with a 250-day
		// period.
		debris.setCircularOrbit(deffhead_Star, 55, 1600, 250);
	
		// Called last so the system's max hyperspace radius includes every entity placed above.
		cleanup(system);
	}
	/**
	 * Two full-circle nebula clears: the first to radius + one tile, the second to radius + two
	 * tiles with an extra 0.25 argument; for example, with a tile size of 200 they reach radius +
	 * 200 and radius + 400.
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
