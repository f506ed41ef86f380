/* Stand-in for the game's IntelInfoPlugin: one piece of intel and how it shows. */
package com.fs.starfarer.api.campaign.comm;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.Set;

public interface IntelInfoPlugin {
    enum ListInfoMode { IN_DESC, INTEL }

    void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode);
    void createSmallDescription(TooltipMakerAPI info, float width, float height);
    String getSmallDescriptionTitle();
    String getIcon();
    Set<String> getIntelTags(SectorMapAPI map);
    SectorEntityToken getMapLocation(SectorMapAPI map);
}
