/* Stand-in host: a cargo hold: commodities by id and quantity, and weapons by id and count. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cargo implements CargoAPI {
    public final Map<String, Float> commodities = new LinkedHashMap<>();

    public void addCommodity(String commodityId, float quantity) { commodities.merge(commodityId, quantity, Float::sum); }
    public float getCommodityQuantity(String commodityId) { return commodities.getOrDefault(commodityId, 0f); }

    public final Map<String, Integer> weapons = new LinkedHashMap<>();

    /** One stack for each weapon id. */
    public List<CargoStackAPI> getStacksCopy() {
        // Only weapon stacks are listed here, while the game's getStacksCopy also returns each
        // commodity as a stack.
        List<CargoStackAPI> stacks = new ArrayList<>();
        for (Map.Entry<String, Integer> e : weapons.entrySet()) {
            stacks.add(new CargoStackAPI() {
                public boolean isWeaponStack() { return true; }
                public WeaponSpecAPI getWeaponSpecIfWeapon() { return ((Settings) Global.getSettings()).weaponSpec(e.getKey()); }
            });
        }
        return stacks;
    }

    public void removeStack(CargoStackAPI stack) { weapons.remove(stack.getWeaponSpecIfWeapon().getWeaponId()); }
}
