/* Stand-in for the game's DebrisFieldTerrainPlugin: a debris field and the parameters it was
 * made with. */
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;

public class DebrisFieldTerrainPlugin implements CampaignTerrainPlugin {
    /**
     * Only MIXED is defined here, whereas the game's enum also has other sources such as BATTLE
     * and SALVAGE.
     */
    public enum DebrisFieldSource { MIXED }

    /**
     * The game's DebrisFieldParams has more fields than these, such as defenderProb.
     */
    public static class DebrisFieldParams {
        public float bandWidthInEngine;
        public float density;
        public float lastsDays;
        public float glowsDays;
        public DebrisFieldSource source;
        public float baseSalvageXP;

        public DebrisFieldParams(float bandWidthInEngine, float density, float lastsDays, float glowsDays) {
            this.bandWidthInEngine = bandWidthInEngine;
            this.density = density;
            this.lastsDays = lastsDays;
            this.glowsDays = glowsDays;
        }
    }

    public final DebrisFieldParams params;

    public DebrisFieldTerrainPlugin(DebrisFieldParams params) {
        this.params = params;
    }
}
