/* Stand-in for the game's DamageAPI: one instance of damage as it is dealt. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.util.MutableStat;

public interface DamageAPI {
    float getDamage();
    DamageType getType();
    void setType(DamageType type);
    MutableStat getModifier();
    boolean isDps();
    boolean isMissile();
    float getBaseDamage();
    float getDpsDuration();
    void setForceHardFlux(boolean forceHardFlux);
}
