/* Stand-in for the game's IntelManagerAPI: the player's intel. */
package com.fs.starfarer.api.campaign.comm;

import com.fs.starfarer.api.campaign.TextPanelAPI;

public interface IntelManagerAPI {
    void addIntel(IntelInfoPlugin intel, boolean forceNoMessage);
    void addIntel(IntelInfoPlugin intel, boolean forceNoMessage, TextPanelAPI textPanel);
}
