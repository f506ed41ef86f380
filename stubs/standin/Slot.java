/* Stand-in host: a weapon slot: id, size, hardpoint or turret, and its place on the hull. */
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Slot implements WeaponSlotAPI {
    private final String id;
    private final WeaponAPI.WeaponSize size;
    private final boolean hardpoint;
    private Vector2f location;
    public float angle;

    public Slot(String id, WeaponAPI.WeaponSize size, boolean hardpoint, Vector2f location) {
        this.id = id;
        this.size = size;
        this.hardpoint = hardpoint;
        this.location = location;
    }

    public String getId() { return id; }
    public WeaponAPI.WeaponSize getSlotSize() { return size; }
    public boolean isHardpoint() { return hardpoint; }
    public Vector2f getLocation() { return location; }

    /** Where the slot is on the battlefield: the ship's place plus the slot's, turned with the ship. */
    public Vector2f computePosition(CombatEntityAPI ship) {
        return Vector2f.add(ship.getLocation(), VectorUtils.rotate(location, ship.getFacing()), null);
    }

    /** A copy of its own, so moving it moves no other ship's slot. */
    Slot copy() {
        Slot copy = new Slot(id, size, hardpoint, new Vector2f(location));
        copy.angle = angle;
        return copy;
    }
}
