/* Stand-in for the game's DamagingProjectileAPI: a shot on the battlefield. */
package com.fs.starfarer.api.combat;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    String getProjectileSpecId();
    ShipAPI getSource();
    WeaponAPI getWeapon();
    float getDamageAmount();
    void setDamageAmount(float damage);
    DamageType getDamageType();
    boolean isFromMissile();
    boolean isExpired();
    boolean didDamage();
    void setAngularVelocity(float angularVelocity);
}
