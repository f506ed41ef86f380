/*
 * Builds the Fenkhu star system on the sector passed in. It places the system on the map, creates
 * an orange star and its light, and adds an asteroid belt, four planets, a relay and a jump point.
 * It then clears hyperspace nebula around the system's location. Two planets get markets through
 * LSWorldGen.addMarketplace, and each is then given a custom description id equal to its planet
 * id. The private cleanup step runs last, after the jump point and hyperspace links exist, because
 * it reads the system's hyperspace radius.
 */
package data.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import data.utils.I18nUtil;
import data.world.LSWorldGen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

public class ls_fenkhu {

    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("Fenkhu");
        // These are sector-map coordinates in hyperspace; cleanup clears nebula centred on this
        // same point, so moving the system moves the cleared area with it.
        system.getLocation().set(-11500f, -15400f);
        system.setBackgroundTextureFilename("graphics/backgrounds/background2.jpg");

        // init star
        PlanetAPI Fenkhu = system.initStar("Fenkhu", "star_orange", 400f, 150);

        // The light is a neutral near-white, 225 in each channel, even though the star type is
        // orange.
        system.setLightColor(new Color(225, 225, 225));

        //create asteroid belt
        system.addAsteroidBelt(Fenkhu, 325, 4000, 100, 180, 360, "asteroid_belt", "");

        // createplanet
        PlanetAPI megiddo = system.addPlanet("ls_planet_megiddo", Fenkhu,
                I18nUtil.getStarSystemsString("planet_name_megiddo"), "arid", 45, 110, 3600, 220);
        // Megiddo gets a size-5 luddic_church market; the size matches population_5 in the first
        // list, and the three lists are conditions, submarkets and industries in that order. Its
        // first boolean is false, while Big Toof passes true, so the two calls are not
        // interchangeable.
        LSWorldGen.addMarketplace("luddic_church", megiddo, null, megiddo.getName(), 5,
                new ArrayList<>(Arrays.asList("population_5", "hot", "habitable", "inimical_biosphere", "farmland_poor", "ore_moderate", "organics_trace", "rare_ore_ultrarich", "luddic_majority")),
                new ArrayList<>(Arrays.asList("generic_military", "black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "battlestation", "patrolhq", "waystation", "farming", "mining", "lightindustry", "grounddefenses")),
                0.3f, false, true);
        // The description id reuses the planet id, so a description entry must exist under
        // ls_planet_megiddo.
        megiddo.setCustomDescriptionId("ls_planet_megiddo");

        // Big Toof orbits at 5500 units with a 300-day period, outside the jump point at 4500 and
        // the relay at 4900.
        PlanetAPI big_toof = system.addPlanet("ls_planet_big_toof", Fenkhu,
                I18nUtil.getStarSystemsString("planet_name_big_toof"), "desert1", 160, 90, 5500, 300);
        LSWorldGen.addMarketplace("ls_ba", big_toof, null, big_toof.getName(), 5,
                new ArrayList<>(Arrays.asList("population_5", "extreme_weather", "habitable", "hot", "organics_trace", "ore_moderate", "farmland_poor")),
                new ArrayList<>(Arrays.asList("black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "farming", "orbitalstation", "waystation", "militarybase", "lightindustry", "orbitalstation", "grounddefenses")),
                0.3f, true, true);
        big_toof.setCustomDescriptionId("ls_planet_big_toof");

        // This gas giant has no market; it serves only as the orbit focus for the moon below.
        PlanetAPI asawir = system.addPlanet("ls_planet_asawir", Fenkhu,
                I18nUtil.getStarSystemsString("planet_name_asawir"), "gas_giant", 260, 260, 7500, 340);

        // The moon orbits Asawir rather than the star, 400 units from the giant with a 60-day
        // period, so its path travels with Asawir around Fenkhu.
        system.addPlanet("ls_planet_esur", asawir,
                I18nUtil.getStarSystemsString("planet_name_esur"), "barren3", 160, 60, 400, 60);


        // jump point and comm relay
        JumpPointAPI jumppoint = Global.getFactory().createJumpPoint("Fenkhu_jump", I18nUtil.getStarSystemsString("jump_name_Fenkhu_jump"));
        // The jump point orbits at 4500 units, angle 150, over 200 days; that is just outside the
        // belt at 4000 (width 100) and inside the relay at 4900.
        OrbitAPI the_orbit = Global.getFactory().createCircularOrbit(Fenkhu, 150, 4500, 200);
        SectorEntityToken relay = system.addCustomEntity("Fenkhu_relay", null, "comm_relay_makeshift", "luddic_church");
        // initStar gave the star the id Fenkhu, so this lookup finds the star, and the relay keeps
        // facing it while orbiting at 4900 units.
        relay.setCircularOrbitPointingDown( system.getEntityById("Fenkhu"), 185, 4900, 200 );

        jumppoint.setOrbit(the_orbit);
        jumppoint.setStandardWormholeToHyperspaceVisual();
        // Only after this call is the jump point part of the system, which the hyperspace
        // generation on the next step relies on.
        system.addEntity(jumppoint);

        // With both flags true, the game generates the system's hyperspace entrance and a fringe
        // jump point as well.
        system.autogenerateHyperspaceJumpPoints(true, true);
        cleanup(system);
    }

    /**
     * Clears nebula in a disc around the system in the shared hyperspace terrain plugin; it keeps
     * no state of its own.
     */
    private void cleanup(StarSystemAPI system) {
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        // The margin is two terrain tiles: with a tile size of 200 this gives 400, so the first
        // clear reaches radius + 200 and the second reaches radius + 400.
        float minRadius = plugin.getTileSize() * 2f;

        float radius = system.getMaxRadiusInHyperspace();
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0, 360f);
        // This is a second, wider full-circle pass with an extra 0.25 argument, reaching the full
        // two-tile margin beyond the first disc.
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0, 360f, 0.25f);
    }
}
