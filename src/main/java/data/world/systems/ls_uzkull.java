/*
 * Builds the Uzkull system: an orange star, two asteroid belts, four planets including two moons,
 * three ls_go markets, a jump point, an inactive gate and a relay. It then clears hyperspace
 * nebula around the system. Gorgrok is the only market whose returned MarketAPI is kept. Its
 * orbitalworks industry gets a corrupted_nanoforge item, and the item's effect is applied by hand,
 * which depends on orbitalworks being in that market's industry list. Bogutz orbits Gorgrok and
 * Nibrot orbits Unki, so the moons follow their parents. cleanup runs last.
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
import com.fs.starfarer.api.campaign.econ.MarketAPI;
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

public class ls_uzkull {

    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("Uzkull");
        system.getLocation().set(-16100f, -5500f);
        system.setBackgroundTextureFilename("graphics/backgrounds/background4.jpg");

        // init star
        PlanetAPI Uzkull_Star = system.initStar("Uzkull", "star_orange", 500f, 180);

        // set light
        system.setLightColor(new Color(255, 125, 0));

        //create asteroid belts
        system.addAsteroidBelt(Uzkull_Star, 200, 5500, 210, 180, 360, "asteroid_belt", "");
        // The outer belt at 12000 units lies past the gate at 10000 and every planet. Its band is
        // wider, at 300, and its orbits are slower, at 240 to 360 days.
        system.addAsteroidBelt(Uzkull_Star, 400, 12000, 300, 240, 360, "asteroid_belt", "");

        // createplanet
        PlanetAPI dregrok = system.addPlanet("ls_planet_dregrok", Uzkull_Star,
                I18nUtil.getStarSystemsString("planet_name_dregrok"), "lava_minor", 15, 130, 4000, 210);
        // Dregrok is a size-7 market matching population_7; its industries include
        // ls_warlord_fort, which Gorgrok also gets.
        LSWorldGen.addMarketplace("ls_go", dregrok, null, dregrok.getName(), 7,
                new ArrayList<>(Arrays.asList("population_7", "hot", "toxic_atmosphere", "tectonic_activity", "ore_abundant", "rare_ore_rich", "volatiles_diffuse", "ruins_scattered")),
                new ArrayList<>(Arrays.asList("generic_military", "black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "battlestation", "militarybase", "mining", "refining", "fuelprod", "heavybatteries", "ls_warlord_fort")),
                0.3f, true, true);
        dregrok.setCustomDescriptionId("ls_planet_dregrok");

        PlanetAPI gorgrok = system.addPlanet("ls_planet_gorgrok", Uzkull_Star,
                I18nUtil.getStarSystemsString("planet_name_gorgrok"), "arid", 100, 180, 6700, 315);
        // The returned market is kept so its industries can be changed below.
        MarketAPI gorgrokMarket = LSWorldGen.addMarketplace("ls_go", gorgrok, null, gorgrok.getName(), 7,
                new ArrayList<>(Arrays.asList("population_7", "habitable", "organics_trace", "farmland_poor", "ore_moderate", "hot", "high_gravity")),
                new ArrayList<>(Arrays.asList("black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "megaport", "farming", "lightindustry", "orbitalworks", "highcommand", "waystation", "starfortress", "heavybatteries", "ls_warlord_fort")),
                0.3f, true, true);
        gorgrok.setCustomDescriptionId("ls_planet_gorgrok");
        // The industry is found by id, so this relies on orbitalworks being in Gorgrok's industry
        // list above.
        Industry gorgrokOrbitalWorks = gorgrokMarket.getIndustry("orbitalworks");
        // Installing the item only places it on the industry; the next two lines run its effect.
        gorgrokOrbitalWorks.setSpecialItem(new SpecialItemData("corrupted_nanoforge", null));
        // Effects are looked up in a static map keyed by item id, so this key must match the id
        // given to SpecialItemData.
        InstallableItemEffect itemEffect = (InstallableItemEffect) ItemEffectsRepo.ITEM_EFFECTS.get("corrupted_nanoforge");
        // The effect runs on the industry right after the item is installed, so the industry
        // already holds it.
        itemEffect.apply(gorgrokOrbitalWorks);


        // Bogutz orbits Gorgrok at 400 units with a 315-day period, the same period Gorgrok has
        // around the star.
        PlanetAPI bogutz = system.addPlanet("ls_planet_bogutz", gorgrok,
                I18nUtil.getStarSystemsString("planet_name_bogutz"), "jungle", 110, 70, 400, 315);
        // Bogutz is a size-5 market matching population_5, smaller than the two size-7 ls_go
        // worlds.
        LSWorldGen.addMarketplace("ls_go", bogutz, null, bogutz.getName(), 5,
                new ArrayList<>(Arrays.asList("population_5", "habitable", "organics_abundant", "farmland_adequate", "hot", "low_gravity")),
                new ArrayList<>(Arrays.asList("black_market", "open_market", "storage")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "farming", "lightindustry", "mining", "patrolhq", "grounddefenses")),
                0.3f, true, true);
        bogutz.setCustomDescriptionId("ls_planet_bogutz");

        // Unki has no market; it is the focus for Nibrot.
        PlanetAPI unki = system.addPlanet("ls_planet_unki", Uzkull_Star,
                I18nUtil.getStarSystemsString("planet_name_unki"), "gas_giant", 240, 290, 8700, 340);

        // Nibrot orbits 420 units from Unki every 60 days.
        system.addPlanet("ls_planet_nibrot", unki,
                I18nUtil.getStarSystemsString("planet_name_nibrot"), "barren3", 160, 50, 420, 60);

        JumpPointAPI jumppoint = Global.getFactory().createJumpPoint("uzkull_jump", I18nUtil.getStarSystemsString("jump_name_uzkull_jump"));
        // The jump point orbits at 3550 units, inside Dregrok's orbit at 4000.
        OrbitAPI the_orbit = Global.getFactory().createCircularOrbit(Uzkull_Star, 90, 3550, 200);

        jumppoint.setOrbit(the_orbit);
        jumppoint.setStandardWormholeToHyperspaceVisual();
        system.addEntity(jumppoint);

        // The gate has no faction (null) and uses the inactive_gate entity type.
        SectorEntityToken gate = system.addCustomEntity("ls_uzkull_gate", I18nUtil.getStarSystemsString("ls_uzkull_gate_name"), "inactive_gate", null);
        // The gate orbits at 10000 units, angle 240, taking 1200 days per turn, the slowest orbit
        // in the system.
        gate.setCircularOrbit(Uzkull_Star, 240, 10000, 1200);

        SectorEntityToken relay = system.addCustomEntity("uzkull_relay", null, "comm_relay_makeshift", "ls_go");
        // initStar gave the star the id Uzkull, so this lookup finds the star. The relay faces it
        // from 7500 units, between Gorgrok at 6700 and Unki at 8700.
        relay.setCircularOrbitPointingDown( system.getEntityById("Uzkull"), 185, 7500, 200 );

        // Both flags are true, and this runs after the jump point is added to the system.
        system.autogenerateHyperspaceJumpPoints(true, true);
        cleanup(system);
    }

    /**
     * Clears hyperspace nebula around the system in two concentric full-circle passes.
     */
    private void cleanup(StarSystemAPI system) {
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        // With a tile size of 250 the margin is 500, so the first clear reaches radius + 250 and
        // the second reaches radius + 500.
        float minRadius = plugin.getTileSize() * 2f;

        // The radius is read only after every body, the gate and the jump points are placed.
        float radius = system.getMaxRadiusInHyperspace();
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0, 360f);
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0, 360f, 0.25f);
    }
}
