/* Stand-in for the game's DerivedWeaponStatsAPI: numbers computed from a weapon's data. */
package com.fs.starfarer.api.loading;

public interface DerivedWeaponStatsAPI {
    float getRoF();
}
