/* Stand-in host: an EMP arc from a point to a target; its looks are ignored. */
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public class Arc extends Entity implements EmpArcEntityAPI {
    public final Vector2f from;
    public final CombatEntityAPI target;
    public final boolean visualOnly;

    public Arc(Vector2f from, CombatEntityAPI target, Vector2f to, boolean visualOnly) {
        this.from = new Vector2f(from);
        this.target = target;
        this.visualOnly = visualOnly;
        location.set(to);
    }

    public void setCoreWidthOverride(float width) {}
    public void setSingleFlickerMode() {}
}
