/* Stand-in host: a terrain entity (belt, ring, debris field, hyperspace) with its plugin. */
package standin;

import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.LocationAPI;

public class Terrain extends Token implements CampaignTerrainAPI {
    private final CampaignTerrainPlugin plugin;

    public Terrain(String id, String name, String type, CampaignTerrainPlugin plugin) {
        super(id, name, type, null);
        this.plugin = plugin;
    }

    /**
     * Only holds the plugin; the game also advances it each frame.
     */
    public CampaignTerrainPlugin getPlugin() { return plugin; }

    public static Terrain add(LocationAPI location, String id, String type, CampaignTerrainPlugin plugin) {
        Terrain terrain = new Terrain(id, null, type, plugin);
        location.addEntity(terrain);
        return terrain;
    }
}
