/* Stand-in host: a cargo hold, commodity id to quantity. */
package standin;

import com.fs.starfarer.api.campaign.CargoAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class Cargo implements CargoAPI {
    public final Map<String, Float> commodities = new LinkedHashMap<>();

    public void addCommodity(String commodityId, float quantity) { commodities.merge(commodityId, quantity, Float::sum); }
    public float getCommodityQuantity(String commodityId) { return commodities.getOrDefault(commodityId, 0f); }
}
