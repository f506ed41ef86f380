/* Stand-in host: one industry of a market, with its special item and the item effects applied. */
package standin;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.ArrayList;
import java.util.List;

public class IndustryImpl implements Industry {
    private final String id;
    private final MarketAPI market;
    private SpecialItemData specialItem;
    public final List<String> appliedEffects = new ArrayList<>();

    public IndustryImpl(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
    }

    public String getId() { return id; }
    public MarketAPI getMarket() { return market; }
    public SpecialItemData getSpecialItem() { return specialItem; }
    public void setSpecialItem(SpecialItemData item) { specialItem = item; }
}
