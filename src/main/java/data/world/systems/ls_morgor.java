/*
 * Creates the Morgor system with an orange star whose entity id is Bad_Fang, three asteroid belts
 * and two planets. Each planet gets a size-4 market and a custom description. A jump point is
 * placed on a close orbit and linked to hyperspace, and cleanup then opens a clear area in the
 * hyperspace nebula around the system's map position. The star is created first because every
 * belt, planet and orbit uses it as a focus.
 */
package data.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import data.utils.I18nUtil;
import data.world.LSWorldGen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

public class ls_morgor {

    public void generate(SectorAPI sector) {
        // The system is named Morgor, but the star below gets the id Bad_Fang, so any lookup of
        // the star by id must use Bad_Fang.
        StarSystemAPI system = sector.createStarSystem("Morgor");
        system.getLocation().set(-1000f, 8400f);
        system.setBackgroundTextureFilename("graphics/backgrounds/background5.jpg");

        // init star
        PlanetAPI Morgor_Star = system.initStar("Bad_Fang", "star_orange", 450f, 210);

        // set light
        system.setLightColor(new Color(255, 125, 0));

        //create asteroid belts
        system.addAsteroidBelt(Morgor_Star, 250, 3600, 100, 180, 360, "asteroid_belt", "");
        // The middle belt has 600 asteroids at 6000 units in a band 210 wide, between Gorslag at
        // 4500 and Fungmor at 6500.
        system.addAsteroidBelt(Morgor_Star, 600, 6000, 210, 180, 360, "asteroid_belt", "");
        // The outer belt sits at 9300 units, beyond both planets.
        system.addAsteroidBelt(Morgor_Star, 300, 9300, 100, 180, 360, "asteroid_belt", "");

        // createplanet
        PlanetAPI gorslag = system.addPlanet("ls_planet_gorslag", Morgor_Star,
                I18nUtil.getStarSystemsString("planet_name_gorslag"), "barren", 245, 100, 4500, 90);
        // Gorslag's size 4 matches population_4. The market is owned by ls_es and, like Fungmor's,
        // passes 0.3f, true, true.
        LSWorldGen.addMarketplace("ls_es", gorslag, null, gorslag.getName(), 4,
                new ArrayList<>(Arrays.asList("population_4", "hot", "no_atmosphere", "ore_moderate", "ruins_extensive")),
                new ArrayList<>(Arrays.asList("generic_military", "black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "battlestation", "militarybase", "waystation", "mining", "heavybatteries")),
                0.3f, true, true);
        gorslag.setCustomDescriptionId("ls_planet_gorslag");

        // Fungmor orbits at 6500 units with a 355-day period, just past the middle belt.
        PlanetAPI fungmor = system.addPlanet("ls_planet_fungmor", Morgor_Star,
                I18nUtil.getStarSystemsString("planet_name_fungmor"), "jungle", 120, 150, 6500, 355);
        // This market is owned by ls_bm and, unlike Gorslag's, has no generic_military submarket.
        LSWorldGen.addMarketplace("ls_bm", fungmor, null, fungmor.getName(), 4,
                new ArrayList<>(Arrays.asList("population_4", "hot", "organics_common", "farmland_adequate")),
                new ArrayList<>(Arrays.asList("black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "lightindustry", "farming", "patrolhq", "waystation", "heavybatteries")),
                0.3f, true, true);
        fungmor.setCustomDescriptionId("ls_planet_fungmor");

        JumpPointAPI jumppoint = Global.getFactory().createJumpPoint("morgor_jump", I18nUtil.getStarSystemsString("jump_name_morgor_jump"));
        // At 3150 units the jump point lies inside the innermost belt at 3600 (width 100), clear
        // of its asteroids.
        OrbitAPI the_orbit = Global.getFactory().createCircularOrbit(Morgor_Star, 90, 3150, 200);

        jumppoint.setOrbit(the_orbit);
        jumppoint.setStandardWormholeToHyperspaceVisual();
        system.addEntity(jumppoint);

        // Both flags are true. This runs after addEntity, so the jump point is already in the
        // system when the hyperspace links are made.
        system.autogenerateHyperspaceJumpPoints(true, true);
        cleanup(system);
    }

    /**
     * The first pass clears out to the hyperspace radius plus one tile; the second clears out to
     * plus two tiles and passes an extra 0.25 argument.
     */
    private void cleanup(StarSystemAPI system) {
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        float minRadius = plugin.getTileSize() * 2f;

        // The radius is read here, after all bodies and jump points exist, so the clearing
        // reflects the finished system.
        float radius = system.getMaxRadiusInHyperspace();
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0, 360f);
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0, 360f, 0.25f);
    }
}
