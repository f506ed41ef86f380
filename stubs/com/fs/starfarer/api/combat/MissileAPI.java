/* Stand-in for the game's MissileAPI: a guided projectile. */
package com.fs.starfarer.api.combat;

public interface MissileAPI extends DamagingProjectileAPI {
    void giveCommand(ShipCommand command);
    MissileAIPlugin getMissileAI();
    void setMissileAI(MissileAIPlugin ai);
}
