/* Stand-in for the game's Misc: the game's helper functions that the mod calls. */
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.terrain.DebrisFieldTerrainPlugin;

import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Misc {
    public static final Vector2f ZERO = new Vector2f();

    public static Color getHighlightColor() { return Color.YELLOW; }
    public static Color getGrayColor() { return Color.GRAY; }
    public static Color getTextColor() { return Color.WHITE; }

    public static float getDistance(Vector2f a, Vector2f b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    /** The angle from one point to the other in degrees, from 0 to 360. */
    public static float getAngleInDegrees(Vector2f from, Vector2f to) {
        return (float) ((Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x)) + 360.0) % 360.0);
    }

    /** The point the given share of the way from one point to the other. */
    public static Vector2f interpolateVector(Vector2f from, Vector2f to, float progress) {
        return new Vector2f(from.x + (to.x - from.x) * progress, from.y + (to.y - from.y) * progress);
    }

    /** How far from its centre the entity is hit from that point: its collision radius here. */
    public static float getTargetingRadius(Vector2f from, CombatEntityAPI target, boolean considerShield) {
        return target.getCollisionRadius();
    }

    /** The sector's one hyperspace terrain. */
    public static CampaignTerrainAPI getHyperspaceTerrain() {
        return (CampaignTerrainAPI) Global.getSector().getHyperspace().getEntityById("hyperspace_terrain");
    }

    /** A debris field terrain entity, added to the location. */
    public static SectorEntityToken addDebrisField(LocationAPI location, DebrisFieldTerrainPlugin.DebrisFieldParams params, Random random) {
        return standin.Terrain.add(location, "debris_field_" + Long.toHexString(random.nextLong()), "debris_field", new DebrisFieldTerrainPlugin(params));
    }

    /** A rule command's parameter: a literal, or a "$key" looked up in the memories handed in. */
    public static class Token {
        public final String string;

        public Token(String string) { this.string = string; }

        public String getString(Map<String, MemoryAPI> memoryMap) {
            if (string.startsWith("$") && memoryMap != null) {
                for (MemoryAPI memory : memoryMap.values()) {
                    if (memory.contains(string)) return String.valueOf(memory.get(string));
                }
            }
            return string;
        }

        public boolean getBoolean(Map<String, MemoryAPI> memoryMap) { return Boolean.parseBoolean(getString(memoryMap)); }
    }

    /** Marks the fleet as important for the reason, in its memory. */
    public static void makeImportant(CampaignFleetAPI fleet, String reason) {
        fleet.getMemoryWithoutUpdate().set("$important", true);
        fleet.getMemoryWithoutUpdate().set("$importantReason", reason);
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
