/* Stand-in for the game's Misc: the game's helper functions that the mod calls. */
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.terrain.DebrisFieldTerrainPlugin;

import java.util.List;
import java.util.Random;

public class Misc {
    /** The sector's one hyperspace terrain. */
    public static CampaignTerrainAPI getHyperspaceTerrain() {
        return (CampaignTerrainAPI) Global.getSector().getHyperspace().getEntityById("hyperspace_terrain");
    }

    /** A debris field terrain entity, added to the location. */
    public static SectorEntityToken addDebrisField(LocationAPI location, DebrisFieldTerrainPlugin.DebrisFieldParams params, Random random) {
        return standin.Terrain.add(location, "debris_field_" + Long.toHexString(random.nextLong()), "debris_field", new DebrisFieldTerrainPlugin(params));
    }

    /** A seed that stays the same for the same entity. */
    public static long getSalvageSeed(SectorEntityToken entity) {
        return entity.getId().hashCode();
    }

    /** The fleet points of the snapshot's members that are no longer in the fleet. */
    public static float getSnapshotFPLost(CampaignFleetAPI fleet) {
        List<FleetMemberAPI> now = fleet.getFleetData().getMembersListCopy();
        float lost = 0f;
        for (FleetMemberAPI member : fleet.getFleetData().getSnapshot()) {
            if (!now.contains(member)) lost += member.getFleetPointCost();
        }
        return lost;
    }
}
