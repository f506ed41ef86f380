/* Stand-in host: a ship's shield: on or off, its arc, its unfolded arc and the way it faces. */
package standin;

import com.fs.starfarer.api.combat.ShieldAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Shield implements ShieldAPI {
    private final Entity owner;
    public boolean on;
    public float arc;
    public float activeArc;
    public float facing;

    public Shield(Entity owner, float arc) {
        this.owner = owner;
        this.arc = arc;
    }

    public boolean isOn() { return on; }
    public void toggleOn() {
        on = true;
        activeArc = arc;
    }
    public float getArc() { return arc; }
    public void setArc(float arc) { this.arc = arc; }
    public float getActiveArc() { return activeArc; }
    public void setActiveArc(float arc) { activeArc = arc; }

    /** Whether the point lies within the unfolded arc around the way the shield faces. */
    public boolean isWithinArc(Vector2f point) {
        float angle = VectorUtils.getAngle(owner.location, point);
        return Math.abs(MathUtils.getShortestRotation(owner.facing + facing, angle)) <= activeArc / 2f;
    }
}
