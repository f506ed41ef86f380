/*
 * Generates the Grimuz system: an orange star with orange light, a decorative asteroid ring band,
 * an asteroid belt and two planets. Each planet gets a size-5 market from
 * LSWorldGen.addMarketplace and a custom description. A single jump point is added and linked to
 * hyperspace. Finally, cleanup removes hyperspace nebula around the system's location, sized from
 * the finished system's hyperspace radius. Nothing is stored between calls; everything is attached
 * to the sector passed in.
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

public class ls_grimuz {

    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("Grimuz");
        system.getLocation().set(14100f, -8700f);
        system.setBackgroundTextureFilename("graphics/backgrounds/background4.jpg");

        // init star
        PlanetAPI Grimuz_Star = system.initStar("Grimuz", "star_orange", 410f, 180);

        // set light and rings
        system.setLightColor(new Color(255, 125, 0));
        // The ring band draws band index 1 of the rings_asteroids0 texture. It sits 1500 units
        // from the star, is 256 units wide and takes 190 days per turn, well inside the first
        // planet at 4200.
        system.addRingBand(Grimuz_Star, "misc", "rings_asteroids0", 256f, 1, Color.white, 256f, 1500, 190, "ring", null);

        //create asteroid belt
        system.addAsteroidBelt(Grimuz_Star, 400, 5500, 210, 180, 360, "asteroid_belt", "");

        // createplanet
        PlanetAPI uzdreg = system.addPlanet("ls_planet_uzdreg", Grimuz_Star,
                I18nUtil.getStarSystemsString("planet_name_uzdreg"), "barren-desert", 245, 130, 4200, 250);
        // Uzdreg is owned by ls_es. Its size 5 matches population_5, and the lists are conditions,
        // submarkets and industries in that order.
        LSWorldGen.addMarketplace("ls_es", uzdreg, null, uzdreg.getName(), 5,
                new ArrayList<>(Arrays.asList("population_5", "habitable", "hot", "extreme_weather", "ore_moderate", "organics_trace", "ruins_extensive")),
                new ArrayList<>(Arrays.asList("generic_military", "black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "battlestation", "militarybase", "mining", "refining", "heavybatteries")),
                0.3f, true, true);
        uzdreg.setCustomDescriptionId("ls_planet_uzdreg");

        // Zodrokk orbits far out at 7600 units with a 405-day period, beyond the belt at 5500.
        PlanetAPI zodrokk = system.addPlanet("ls_planet_zodrokk", Grimuz_Star,
                I18nUtil.getStarSystemsString("planet_name_zodrokk"), "rocky_ice", 120, 150, 7600, 405);
        // This call uses the same 0.3f and boolean arguments as Uzdreg, but the market is owned by
        // ls_ds and has no generic_military submarket.
        LSWorldGen.addMarketplace("ls_ds", zodrokk, null, zodrokk.getName(), 5,
                new ArrayList<>(Arrays.asList("population_5", "very_cold", "no_atmosphere", "rare_ore_sparse", "volatiles_diffuse", "ore_moderate", "ruins_extensive")),
                new ArrayList<>(Arrays.asList("black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "lightindustry", "mining", "militarybase", "waystation", "battlestation", "heavybatteries")),
                0.3f, true, true);
        zodrokk.setCustomDescriptionId("ls_planet_zodrokk");

        JumpPointAPI jumppoint = Global.getFactory().createJumpPoint("grimuz_jump", I18nUtil.getStarSystemsString("jump_name_grimuz_jump"));
        // The jump point orbits at 3550 units, angle 90, between the ring band at 1500 and Uzdreg
        // at 4200.
        OrbitAPI the_orbit = Global.getFactory().createCircularOrbit(Grimuz_Star, 90, 3550, 200);

        jumppoint.setOrbit(the_orbit);
        jumppoint.setStandardWormholeToHyperspaceVisual();
        system.addEntity(jumppoint);

        // Both flags are true, so both the entrance and the fringe jump point are generated. This
        // runs after addEntity so the jump point already belongs to the system.
        system.autogenerateHyperspaceJumpPoints(true, true);
        cleanup(system);
    }

    /**
     * Makes two concentric full-circle clears around the system's location in the shared
     * hyperspace terrain.
     */
    private void cleanup(StarSystemAPI system) {
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        // With a tile size of 150 the margin is 300, so the first clear reaches radius + 150 and
        // the second reaches radius + 300.
        float minRadius = plugin.getTileSize() * 2f;

        float radius = system.getMaxRadiusInHyperspace();
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0, 360f);
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0, 360f, 0.25f);
    }
}
