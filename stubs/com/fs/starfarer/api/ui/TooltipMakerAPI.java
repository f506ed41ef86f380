/* Stand-in for the game's TooltipMakerAPI: a tooltip being written. */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.awt.Color;
import java.util.List;

/**
 * Only a few of the game's TooltipMakerAPI methods are declared here.
 */
public interface TooltipMakerAPI {
    LabelAPI addPara(String format, float pad);
    LabelAPI addPara(String format, Color color, float pad);
    LabelAPI addPara(String format, float pad, Color highlight, String... highlights);
    LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights);
    LabelAPI addSectionHeading(String text, Alignment align, float pad);
    TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight);
    void addImageWithText(float pad);
    void addShipList(int columns, int rows, float iconSize, Color baseColor, List<FleetMemberAPI> members, float pad);
    void setBulletedListMode(String bullet);
}
