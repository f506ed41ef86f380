/* Stand-in host: anything on the battlefield, state in, state out. */
package standin;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import org.lwjgl.util.vector.Vector2f;

public class Entity implements CombatEntityAPI {
    public final Vector2f location = new Vector2f();
    public final Vector2f velocity = new Vector2f();
    public float facing;
    public float angularVelocity;
    public int owner;
    public float collisionRadius = 10f;
    public CollisionClass collisionClass = CollisionClass.NONE;
    public float hitpoints = 100f;
    public float mass = 100f;
    public Shield shield;
    /** Gone from the battle at the end of this frame. */
    public boolean expired;

    public Vector2f getLocation() { return location; }
    public Vector2f getVelocity() { return velocity; }
    public float getFacing() { return facing; }
    public void setFacing(float facing) { this.facing = facing; }
    public float getAngularVelocity() { return angularVelocity; }
    public void setAngularVelocity(float angularVelocity) { this.angularVelocity = angularVelocity; }
    public int getOwner() { return owner; }
    public float getCollisionRadius() { return collisionRadius; }
    public CollisionClass getCollisionClass() { return collisionClass; }
    public void setCollisionClass(CollisionClass collisionClass) { this.collisionClass = collisionClass; }
    public float getHitpoints() { return hitpoints; }
    public float getMass() { return mass; }
    public void setMass(float mass) { this.mass = mass; }
    public ShieldAPI getShield() { return shield; }
}
