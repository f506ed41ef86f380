/* Stand-in for the game's HyperspaceTerrainPlugin: hyperspace's nebula as a grid of tiles, true
 * where there is nebula, centred on the sector's origin. */
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;

public class HyperspaceTerrainPlugin implements CampaignTerrainPlugin {
    private static final float TILE_SIZE = 200f;
    public final boolean[][] tiles;

    public HyperspaceTerrainPlugin(int tilesAcross) {
        tiles = new boolean[tilesAcross][tilesAcross];
        for (boolean[] column : tiles) java.util.Arrays.fill(column, true);
    }

    public float getTileSize() { return TILE_SIZE; }
    public float tileX(int i) { return (i - tiles.length / 2f + 0.5f) * TILE_SIZE; }
    public float tileY(int j) { return (j - tiles[0].length / 2f + 0.5f) * TILE_SIZE; }
}
