/* Stand-in for the game's DamagingProjectileAPI: a shot on the battlefield. */
package com.fs.starfarer.api.combat;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    String getProjectileSpecId();
}
