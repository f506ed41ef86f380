/* Stand-in for the game's TextPanelAPI: the text of an interaction dialog. */
package com.fs.starfarer.api.campaign;

import java.awt.Color;

public interface TextPanelAPI {
    void addParagraph(String text, Color color);
}
