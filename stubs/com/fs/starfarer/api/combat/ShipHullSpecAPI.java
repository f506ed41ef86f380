/* Stand-in for the game's ShipHullSpecAPI: a hull's data. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.util.List;

public interface ShipHullSpecAPI {
    String getHullId();
    List<WeaponSlotAPI> getAllWeaponSlotsCopy();
}
