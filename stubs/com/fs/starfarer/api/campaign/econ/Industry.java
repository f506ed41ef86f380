/* Stand-in for the game's Industry: one industry of a market. */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.SpecialItemData;

public interface Industry {
    String getId();
    MarketAPI getMarket();
    SpecialItemData getSpecialItem();
    void setSpecialItem(SpecialItemData item);
}
