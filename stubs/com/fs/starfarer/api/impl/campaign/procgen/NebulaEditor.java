/* Stand-in for the game's NebulaEditor: edits the nebula tiles of hyperspace terrain. */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

public class NebulaEditor {
    private final HyperspaceTerrainPlugin plugin;

    public NebulaEditor(HyperspaceTerrainPlugin plugin) {
        this.plugin = plugin;
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle) {
        clearArc(x, y, innerRadius, outerRadius, startAngle, endAngle, 0f);
    }

    /** Clears every tile whose centre lies in the ring sector; noise is the share of the edge
     * band (outer radius times noise) left uncleared at random. */
    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle, float noise) {
        float size = plugin.getTileSize();
        for (int i = 0; i < plugin.tiles.length; i++) {
            for (int j = 0; j < plugin.tiles[i].length; j++) {
                float dx = plugin.tileX(i) - x, dy = plugin.tileY(j) - y;
                float dist = (float) Math.hypot(dx, dy);
                float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
                if (dist < innerRadius || dist > outerRadius || angle < startAngle || angle > endAngle) continue;
                if (dist > outerRadius * (1f - noise) && Math.random() < 0.5) continue;
                plugin.tiles[i][j] = false;
            }
        }
    }
}
