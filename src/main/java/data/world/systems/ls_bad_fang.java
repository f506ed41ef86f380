/*
 * Builds the Bad Fang star system at sector position (-14000, 8000): a yellow star, an asteroid
 * belt, an inactive gate, a ringed gas giant and two colonised planets, a comm relay and a jump
 * point. Planet and jump names come from I18nUtil. Each colony's market is created through
 * LSWorldGen.addMarketplace with "ls_bm", the same id the relay is given as its faction.
 * Hyperspace jump points are generated after all entities exist, and then cleanup clears the
 * hyperspace nebula around the system's location.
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
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import data.utils.I18nUtil;
import data.world.LSWorldGen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

public class ls_bad_fang {

    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("Bad Fang");
        system.getLocation().set(-14000, 8000);
        system.setBackgroundTextureFilename("graphics/backgrounds/background6.jpg");

        // The star has radius 800 and corona 300, and its id "Bad_Fang" is what the relay later
        // looks up.
        PlanetAPI Bad_Fang_Star = system.initStar("Bad_Fang", "star_yellow",
                800, 300);
        system.setLightColor(new Color(255, 155, 50));

        // 400 asteroids in a band 150 wide at radius 6600, orbiting in 180–360 days. This is
        // outside the gate at 6000 and the gas giant at 5000.
        system.addAsteroidBelt(Bad_Fang_Star, 400, 6600, 150, 180, 360, "asteroid_belt", "");

        SectorEntityToken gate = system.addCustomEntity("ls_bad_fang_gate", I18nUtil.getStarSystemsString("ls_bad_fang_gate_name"),
                "inactive_gate", null);
        // Orbit arguments are start angle, radius and period in days: 160°, 6000, 900.
        gate.setCircularOrbit(Bad_Fang_Star, 160, 6000, 900);

        /*  Planets  */

        // Wortzug
        PlanetAPI wortzug = system.addPlanet("ls_planet_worzug", Bad_Fang_Star, I18nUtil.getStarSystemsString("planet_name_worzug"), "gas_giant", 260,  300, 5000, 200);
        // Wortzug rings
        system.addRingBand(wortzug, "misc", "rings_asteroids0", 256, 1, Color.white, 256, 750, 190, "ring", null);

        // Nazbad. Warlord Colony
        PlanetAPI nazbad = system.addPlanet("ls_planet_nazbad", wortzug, I18nUtil.getStarSystemsString("planet_name_nazbad"), "ls_orky_arid", 245, 120, 1100, 90);
        // Market size 7 matches the population_7 condition listed below.
        LSWorldGen.addMarketplace("ls_bm",
                nazbad,
                null,
                nazbad.getName(),
                7,
                new ArrayList<>(Arrays.asList(
                        "population_7",
                        "hot",
                        "ore_moderate",
                        "rare_ore_rich",
                        "organics_common",
                        "farmland_poor",
                        "habitable",
                        "ruins_extensive")),
                new ArrayList<>(Arrays.asList(
                        "generic_military",
                        "black_market",
                        "open_market", "storage")),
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
                        "waystation",
                        "ls_warlord_fort")),
                0.3f,
                true,
                true);
        nazbad.setCustomDescriptionId("ls_planet_nazbad");
        // Nanoforge
        Industry nazbadOrbitalWorks = nazbad.getMarket().getIndustry("orbitalworks");
        nazbadOrbitalWorks.setSpecialItem(new SpecialItemData("pristine_nanoforge", null));
        InstallableItemEffect itemEffect = (InstallableItemEffect) ItemEffectsRepo.ITEM_EFFECTS.get("pristine_nanoforge");
        // Besides installing the item, its registered effect is applied to the industry
        // immediately.
        itemEffect.apply(nazbadOrbitalWorks);

        // Bogga. Orky Agro Colony
        PlanetAPI bogga = system.addPlanet("ls_planet_bogga", Bad_Fang_Star, I18nUtil.getStarSystemsString("planet_name_bogga"), "tundra", 120, 160, 9500, 455);
        // Size 5, matching population_5, orbiting the star at 9500, the outermost body here.
        LSWorldGen.addMarketplace("ls_bm",
                bogga,
                null,
                bogga.getName(),
                5,
                new ArrayList<>(Arrays.asList(
                        "population_5",
                        "cold",
                        "organics_common",
                        "farmland_poor",
                        "volatiles_diffuse")),
                new ArrayList<>(Arrays.asList(
                        "black_market",
                        "open_market",
                        "storage")),
                new ArrayList<>(Arrays.asList(
                        "population",
                        "spaceport",
                        "mining",
                        "lightindustry",
                        "farming",
                        "patrolhq",
                        "heavybatteries")),
                0.3f,
                true,
                true);
        bogga.setCustomDescriptionId("ls_planet_bogga");

        /* Relay */
        SectorEntityToken relay = system.addCustomEntity("bad_fang_relay", null, "comm_relay_makeshift", "ls_bm");
        // Found by the star's id rather than the local variable. It sits at 7500, between the gas
        // giant and Bogga.
        relay.setCircularOrbitPointingDown(system.getEntityById("Bad_Fang"), 185, 7500, 200);

        /* Jump point */
        JumpPointAPI jumppoint = Global.getFactory().createJumpPoint("bad_fang_jump", I18nUtil.getStarSystemsString("jump_name_bad_fang_jump"));
        // Closest-in entity: angle 90, radius 2150, 200-day period.
        OrbitAPI the_orbit = Global.getFactory().createCircularOrbit(Bad_Fang_Star, 90, 2150, 200);
        jumppoint.setOrbit(the_orbit);
        jumppoint.setStandardWormholeToHyperspaceVisual();
        system.addEntity(jumppoint);

        // Must run after every entity is added, so the generated points and the hyperspace radius
        // reflect the finished system. cleanup depends on that radius, so it comes last.
        system.autogenerateHyperspaceJumpPoints(true, true);
        cleanup(system);
    }

    private void cleanup(StarSystemAPI system) {
        // Uses the sector's single hyperspace terrain, so the cleared area stays in hyperspace.
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        // Two tiles. With a tile size of 200, this is 400.
        float minRadius = plugin.getTileSize() * 2f;

        float radius = system.getMaxRadiusInHyperspace();
        // For a hyperspace radius R, the first pass clears everything out to R plus one tile, and
        // the second pass, given an extra 0.25 argument, reaches R plus two tiles.
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0, 360f);
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0, 360f, 0.25f);
    }
}
