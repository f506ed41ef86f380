/* Stand-in host: anything on the battlefield, state in, state out. */
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public class Entity implements CombatEntityAPI {
    public final Vector2f location = new Vector2f();
    public final Vector2f velocity = new Vector2f();
    public float facing;
    public int owner;

    public Vector2f getLocation() { return location; }
    public Vector2f getVelocity() { return velocity; }
    public float getFacing() { return facing; }
    public void setFacing(float facing) { this.facing = facing; }
    public int getOwner() { return owner; }
    public void setOwner(int owner) { this.owner = owner; }
}
