/* Stand-in host: a ship's loadout: hull, hullmods (S-mods among them), tags and the weapon in
 * each slot. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Variant implements ShipVariantAPI {
    public final HullSpec hullSpec;
    public final Set<String> hullMods = new LinkedHashSet<>();
    public final Set<String> sMods = new LinkedHashSet<>();
    public final Set<String> tags = new LinkedHashSet<>();
    public final Map<String, String> weapons = new LinkedHashMap<>();
    public int weaponGroupsGenerated;

    public Variant(HullSpec hullSpec, String... hullMods) {
        this.hullSpec = hullSpec;
        this.hullMods.addAll(java.util.List.of(hullMods));
    }

    public ShipHullSpecAPI getHullSpec() { return hullSpec; }
    public Collection<String> getHullMods() { return hullMods; }
    public boolean hasHullMod(String id) { return hullMods.contains(id); }
    public Collection<String> getSMods() { return sMods; }
    public void addMod(String id) { hullMods.add(id); }
    public void removeMod(String id) {
        hullMods.remove(id);
        sMods.remove(id);
    }
    public void addTag(String tag) { tags.add(tag); }

    public WeaponSpecAPI getWeaponSpec(String slotId) {
        String weaponId = weapons.get(slotId);
        return weaponId == null ? null : ((Settings) Global.getSettings()).weaponSpec(weaponId);
    }
    public void addWeapon(String slotId, String weaponId) { weapons.put(slotId, weaponId); }
    public void clearSlot(String slotId) { weapons.remove(slotId); }
    /**
     * Only counts calls, where the game builds the variant's weapon groups.
     */
    public void autoGenerateWeaponGroups() { weaponGroupsGenerated++; }
}
