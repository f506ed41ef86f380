/* Stand-in for the game's MissileAPI: a guided projectile. */
package com.fs.starfarer.api.combat;

import java.util.Map;

/**
 * Declares only some of the game's MissileAPI methods.
 */
public interface MissileAPI extends DamagingProjectileAPI {
    void giveCommand(ShipCommand command);
    MissileAIPlugin getMissileAI();
    void setMissileAI(MissileAIPlugin ai);
    boolean isMine();
    ShipEngineControllerAPI getEngineController();
    MutableShipStatsAPI getEngineStats();
    float getArmingTime();
    void setArmingTime(float time);
    float getMaxFlightTime();
    void setMaxFlightTime(float time);
    void setFlightTime(float time);
    void setFizzleTime(float time);
    void setNoGlowTime(float time);
    void setNoFlameoutOnFizzling(boolean noFlameout);
    Map<String, Object> getCustomData();
    void setCustomData(String key, Object data);
}
