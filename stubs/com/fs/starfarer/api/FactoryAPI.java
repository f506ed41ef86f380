/* Stand-in for the game's FactoryAPI: creates campaign objects. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;

/**
 * Declares only part of the game's FactoryAPI: methods the game has, such as createCargo, will not
 * compile against this stub.
 */
public interface FactoryAPI {
    JumpPointAPI createJumpPoint(String id, String name);
    OrbitAPI createCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
    MarketAPI createMarket(String id, String name, int size);
    PersonAPI createPerson();
}
