/* Stand-in for the game's TooltipMakerAPI: a tooltip being written. */
package com.fs.starfarer.api.ui;

import java.awt.Color;

public interface TooltipMakerAPI {
    LabelAPI addPara(String format, float pad);
    LabelAPI addPara(String format, Color color, float pad);
    LabelAPI addPara(String format, float pad, Color highlight, String... highlights);
    LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights);
    LabelAPI addSectionHeading(String text, Alignment align, float pad);
    TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight);
    void addImageWithText(float pad);
}
