/* Stand-in for the game's CombatEntityAPI: anything on the battlefield. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/**
 * Declares only some of the game's CombatEntityAPI methods.
 */
public interface CombatEntityAPI {
    Vector2f getLocation();
    Vector2f getVelocity();
    float getFacing();
    void setFacing(float facing);
    float getAngularVelocity();
    int getOwner();
    float getCollisionRadius();
    CollisionClass getCollisionClass();
    void setCollisionClass(CollisionClass collisionClass);
    float getHitpoints();
    float getMass();
    ShieldAPI getShield();
}
