/* Stand-in for the game's WeaponAPI: a weapon mounted on a ship. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import org.lwjgl.util.vector.Vector2f;

public interface WeaponAPI {
    /**
     * This stub lists fewer types than the game's WeaponType, which also has LAUNCH_BAY,
     * UNIVERSAL, HYBRID, SYNERGY, BUILT_IN and SYSTEM.
     */
    enum WeaponType { BALLISTIC, ENERGY, MISSILE, COMPOSITE, DECORATIVE, STATION_MODULE }
    enum WeaponSize { SMALL, MEDIUM, LARGE }
    /**
     * Only PD is defined here; the game's AIHints holds many more hints.
     */
    enum AIHints { PD }

    String getId();
    WeaponSpecAPI getSpec();
    WeaponType getType();
    WeaponSize getSize();
    boolean hasAIHint(AIHints hint);
    ShipAPI getShip();
    WeaponSlotAPI getSlot();
    Vector2f getLocation();
    Vector2f getFirePoint(int barrel);
    float getCurrAngle();
    void setCurrAngle(float angle);
    float getArc();
    float getRange();
    float getFluxCostToFire();
    int getAmmo();
    void setAmmo(int ammo);
    int getMaxAmmo();
    void setMaxAmmo(int ammo);
    float getCooldown();
    float getCooldownRemaining();
    void setRemainingCooldownTo(float cooldown);
    float getRefireDelay();
    void setRefireDelay(float delay);
    float getChargeLevel();
    boolean isFiring();
    boolean isInBurst();
    void setForceFireOneFrame(boolean forceFire);
    void setForceNoFireOneFrame(boolean forceNoFire);
    void setTurnRateOverride(float turnRate);
    float getBurstFireTimeRemaining();
    DamageAPI getDamage();
    EveryFrameWeaponEffectPlugin getEffectPlugin();
    boolean isDisabled();
    void disable();
    void repair();
    float getCurrHealth();
    void setCurrHealth(float health);
    AnimationAPI getAnimation();
    SpriteAPI getSprite();
    SpriteAPI getGlowSpriteAPI();
}
