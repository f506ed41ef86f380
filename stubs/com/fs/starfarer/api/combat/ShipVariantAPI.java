/* Stand-in for the game's ShipVariantAPI: a ship's loadout: hullmods and weapons in slots. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.Collection;

public interface ShipVariantAPI {
    ShipHullSpecAPI getHullSpec();
    Collection<String> getHullMods();
    boolean hasHullMod(String id);
    Collection<String> getSMods();
    void addMod(String id);
    void removeMod(String id);
    void addTag(String tag);
    WeaponSpecAPI getWeaponSpec(String slotId);
    void addWeapon(String slotId, String weaponId);
    void clearSlot(String slotId);
    void autoGenerateWeaponGroups();
}
