/* Stand-in for the game's HubMissionWithBarEvent: a mission of stages. The game creates one from
 * its mission data and calls create; start does that for the host and hands the mission to the
 * sector as a script. As the sector advances it, a stage whose global flag is set in the sector's
 * memory becomes the current stage. */
package com.fs.starfarer.api.impl.campaign.missions.hub;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HubMissionWithBarEvent implements EveryFrameScript {
    /** The stand-in's rule: the units of distance in a light year. */
    public static final float UNITS_PER_LIGHT_YEAR = 2000f;
    protected Object currentStage;
    private final Map<String, Object> stageFlags = new LinkedHashMap<>();
    private Set<Object> successStages = Set.of();
    private final Map<SectorEntityToken, List<Object>> important = new HashMap<>();
    public boolean storyMission;
    public boolean repFactionChangesNone;
    public boolean repPersonChangesNone;
    /** What the mission sets for the game's rules to read. */
    public final Map<String, Object> interactionData = new HashMap<>();

    protected abstract boolean create(MarketAPI createdAt, boolean barEvent);
    protected void updateInteractionDataImpl() {}
    public void addDescriptionForNonEndStage(TooltipMakerAPI info, float width, float height) {}
    public boolean addNextStepText(TooltipMakerAPI info, Color tc, float pad) { return false; }
    public String getBaseName() { return null; }

    /** Creates the mission as the game does; if it is created, the sector advances it. */
    public boolean start(MarketAPI createdAt, boolean barEvent) {
        if (!create(createdAt, barEvent)) return false;
        Global.getSector().addScript(this);
        return true;
    }

    public void updateInteractionData() { updateInteractionDataImpl(); }
    public Object getCurrentStage() { return currentStage; }
    public boolean isImportant(SectorEntityToken entity) {
        return important.getOrDefault(entity, List.of()).contains(currentStage);
    }

    /** Only one mission may hold the reference; false if another already does. */
    protected boolean setGlobalReference(String reference) {
        if (Global.getSector().getMemory().contains(reference)) return false;
        Global.getSector().getMemory().set(reference, this);
        return true;
    }

    protected void setStartingStage(Object stage) { currentStage = stage; }
    protected void addSuccessStages(Object... stages) { successStages = Set.of(stages); }
    protected void makeImportant(SectorEntityToken entity, String flag, Object... stages) { important.put(entity, List.of(stages)); }
    protected void setStageOnGlobalFlag(Object stage, String flag) { stageFlags.put(flag, stage); }
    protected void setStoryMission() { storyMission = true; }
    protected void setRepFactionChangesNone() { repFactionChangesNone = true; }
    protected void setRepPersonChangesNone() { repPersonChangesNone = true; }
    protected void set(String key, Object value) { interactionData.put(key, value); }

    /** From the player fleet's system (or place in hyperspace) to the entity's system. */
    protected float getDistanceLY(SectorEntityToken entity) {
        SectorEntityToken player = Global.getSector().getPlayerFleet();
        StarSystemAPI from = player.getStarSystem();
        return org.lazywizard.lazylib.MathUtils.getDistance(from == null ? player.getLocation() : from.getLocation(),
                entity.getStarSystem().getLocation()) / UNITS_PER_LIGHT_YEAR;
    }

    protected String getGoToSystemTextShort(StarSystemAPI system) { return "Travel to the " + system.getNameWithLowercaseTypeShort(); }

    public boolean isDone() { return successStages.contains(currentStage); }
    public boolean runWhilePaused() { return false; }

    public void advance(float amount) {
        for (Map.Entry<String, Object> e : stageFlags.entrySet()) {
            if (Global.getSector().getMemory().getBoolean(e.getKey())) currentStage = e.getValue();
        }
    }
}
