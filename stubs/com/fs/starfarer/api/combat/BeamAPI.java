/* Stand-in for the game's BeamAPI: a firing beam. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {
    Vector2f getFrom();
    Vector2f getTo();
    float getBrightness();
    DamageAPI getDamage();
    CombatEntityAPI getDamageTarget();
    WeaponAPI getWeapon();
    ShipAPI getSource();
}
