/* Stand-in for the game's BaseIntelPlugin: intel that the sector advances as a script; its texts
 * are written into the tooltip it is handed. */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseIntelPlugin implements IntelInfoPlugin, EveryFrameScript {
    protected boolean important;
    /** How many updates were sent to the player. */
    public int updatesSent;

    public void setImportant(boolean important) { this.important = important; }
    public boolean isImportant() { return important; }

    /**
     * In this stub intel never finishes, unlike the game's class, which reports done once the
     * intel has ended.
     */
    public boolean isDone() { return false; }
    public boolean runWhilePaused() { return false; }
    public void advance(float amount) { advanceImpl(amount); }
    protected void advanceImpl(float amount) {}

    /**
     * Both arguments are ignored in this stub: every call only counts one more update, unlike the
     * game's class, which sends an update only when the player has this intel.
     */
    protected void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant) { updatesSent++; }

    protected void bullet(TooltipMakerAPI info) { info.setBulletedListMode("    - "); }
    protected void unindent(TooltipMakerAPI info) { info.setBulletedListMode(null); }
    protected Color getTitleColor(ListInfoMode mode) { return Misc.getTextColor(); }

    protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode) {
        addBulletPoints(info, mode, false, Misc.getTextColor(), 3f);
    }
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {}

    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {}
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {}
    public String getSmallDescriptionTitle() { return null; }
    public String getIcon() { return null; }
    public Set<String> getIntelTags(SectorMapAPI map) { return new LinkedHashSet<>(); }
    public SectorEntityToken getMapLocation(SectorMapAPI map) { return null; }
    public FactionAPI getFactionForUIColors() { return Global.getSector().getPlayerFaction(); }
}
