/* Stand-in host: a star system and what world generation puts in it. */
package standin;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;

public class StarSystem extends Location implements StarSystemAPI {
    /** The stand-in's rule: a system's radius in hyperspace is its furthest orbit scaled down. */
    public static final float HYPERSPACE_SCALE = 0.1f;
    private final Vector2f location = new Vector2f();
    private final Sector sector;
    public String backgroundTextureFilename;
    public Color lightColor;
    public Planet star;

    public StarSystem(Sector sector, String name) {
        super(name.toLowerCase().replace(' ', '_'), name);
        this.sector = sector;
    }

    public Vector2f getLocation() { return location; }
    public void setBackgroundTextureFilename(String filename) { backgroundTextureFilename = filename; }
    public void setLightColor(Color color) { lightColor = color; }

    /**
     * coronaSize is ignored and no corona terrain is made around the star, unlike the game's
     * initStar, which adds one.
     */
    public PlanetAPI initStar(String id, String type, float radius, float coronaSize) {
        star = new Planet(id, name, type, radius, true);
        addEntity(star);
        return star;
    }

    public PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays) {
        Planet planet = new Planet(id, name, type, radius, false);
        planet.setCircularOrbit(focus, angle, orbitRadius, orbitDays);
        addEntity(planet);
        return planet;
    }

    /**
     * No asteroids are made: numAsteroids and width are ignored, and the belt becomes a single
     * terrain band orbiting at the mean of the two periods, so 100 and 200 days give 150, where
     * the game spawns that many asteroids.
     */
    public SectorEntityToken addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width, float minOrbitDays, float maxOrbitDays, String terrainId, String optionalName) {
        return addBand(focus, terrainId, optionalName, orbitRadius, (minOrbitDays + maxOrbitDays) / 2f);
    }

    /**
     * Only the orbit and the terrain are kept; the texture, band index, color and widths are
     * dropped, so no ring is drawn.
     */
    public SectorEntityToken addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture, int bandIndex, Color color, float bandWidthInEngine, float middleRadius, float orbitDays, String terrainId, String optionalName) {
        return addBand(focus, terrainId, optionalName, middleRadius, orbitDays);
    }

    private Terrain addBand(SectorEntityToken focus, String terrainId, String name, float radius, float days) {
        Terrain band = new Terrain(id + "_" + terrainId + "_" + entities.size(), name, terrainId, null);
        band.setCircularOrbit(focus, 0f, radius, days);
        addEntity(band);
        return band;
    }

    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId) {
        Token entity = new Token(id, name, type, factionId);
        entity.location.set(star == null ? new Vector2f() : star.location);
        addEntity(entity);
        return entity;
    }

    /** Adds a jump point at each gas giant and one at the fringe, if asked, then links each of
     * the system's jump points with a new one in hyperspace at the system's place. */
    public void autogenerateHyperspaceJumpPoints(boolean generateEntrancesAtGasGiants, boolean generateFringeJumpPoint) {
        if (generateEntrancesAtGasGiants) {
            for (Planet planet : getEntities(Planet.class)) {
                if (!planet.isGasGiant()) continue;
                JumpPoint point = new JumpPoint(planet.getId() + "_jump", planet.getName() + " Gravity Well");
                point.setCircularOrbit(planet, 0f, planet.radius + 200f, 30f);
                addEntity(point);
            }
        }
        if (generateFringeJumpPoint) {
            JumpPoint point = new JumpPoint(id + "_fringe_jump", name + " Fringe Jump-point");
            point.setCircularOrbit(star, 0f, getMaxRadiusInHyperspace() / HYPERSPACE_SCALE + 1000f, 600f);
            addEntity(point);
        }
        for (JumpPoint point : getEntities(JumpPoint.class)) {
            if (!point.destinations.isEmpty()) continue;
            JumpPoint hyper = new JumpPoint(point.getId() + "_hyperspace", point.getName());
            hyper.location.set(location);
            sector.getHyperspace().addEntity(hyper);
            point.destinations.add(hyper);
            hyper.destinations.add(point);
        }
    }

    public final java.util.Set<String> tags = new java.util.LinkedHashSet<>();

    public java.util.List<PlanetAPI> getPlanets() { return getEntities(PlanetAPI.class).stream().filter(p -> !p.isStar()).collect(java.util.stream.Collectors.toList()); }
    public PlanetAPI getStar() { return star; }
    public java.util.Collection<String> getTags() { return tags; }
    public String getNameWithNoType() { return name; }
    public String getNameWithLowercaseTypeShort() { return name + " system"; }
    public boolean isCurrentLocation() { return sector.getPlayerFleet().getContainingLocation() == this; }

    public float getMaxRadiusInHyperspace() {
        float max = 0f;
        for (Token entity : entities) {
            max = Math.max(max, Vector2f.sub(entity.location, star.location, null).length());
        }
        return max * HYPERSPACE_SCALE;
    }
}
