/* Stand-in for the game's BaseHullMod: a hullmod whose callbacks do nothing until overridden. The
 * host hands in the hullmod's id with init, as the game does from its hullmod data. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class BaseHullMod {
    protected String hullModId;

    public void init(String id) { hullModId = id; }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {}
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {}
    public void advanceInCombat(ShipAPI ship, float amount) {}
    public boolean isApplicableToShip(ShipAPI ship) { return true; }
    public String getUnapplicableReason(ShipAPI ship) { return null; }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) { return getSModDescriptionParam(index, hullSize); }
    public boolean isSModEffectAPenalty() { return false; }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {}
    public int getDisplaySortOrder() { return 100; }
    public int getDisplayCategoryIndex() { return -1; }
    public boolean affectsOPCosts() { return false; }

    /** Whether this hullmod is built into the ship as an S-mod. */
    public boolean isSMod(MutableShipStatsAPI stats) {
        return stats != null && stats.getVariant() != null && stats.getVariant().getSMods().contains(hullModId);
    }
}
