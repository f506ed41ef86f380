/* Stand-in for the game's FactionAPI: a faction and the blueprints it knows. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Set;

/**
 * Declares only part of the game's FactionAPI: the game's getDisplayName(), among others, is
 * absent, so code calling it will not compile against this stub.
 */
public interface FactionAPI {
    String getId();
    PersonAPI createRandomPerson();
    void addKnownWeapon(String weaponId, boolean setPriority);
    void removeKnownWeapon(String weaponId);
    void addKnownShip(String hullId, boolean setPriority);
    void removeKnownShip(String hullId);
    void addKnownFighter(String wingId, boolean setPriority);
    void removeKnownFighter(String wingId);
    void addKnownHullMod(String modId);
    void removeKnownHullMod(String modId);
    Set<String> getKnownWeapons();
    Set<String> getKnownShips();
    Set<String> getKnownFighters();
    Set<String> getKnownHullMods();
}
