/* Stand-in for the game's CargoAPI: a cargo hold. */
package com.fs.starfarer.api.campaign;

import java.util.List;

public interface CargoAPI {
    void addCommodity(String commodityId, float quantity);
    float getCommodityQuantity(String commodityId);
    List<CargoStackAPI> getStacksCopy();
    void removeStack(CargoStackAPI stack);
}
