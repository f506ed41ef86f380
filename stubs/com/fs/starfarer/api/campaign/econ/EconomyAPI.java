/* Stand-in for the game's EconomyAPI: the markets that trade in the sector. */
package com.fs.starfarer.api.campaign.econ;

import java.util.List;

public interface EconomyAPI {
    void addMarket(MarketAPI market, boolean withJunkAndChatter);
    List<MarketAPI> getMarketsCopy();
}
