/* Stand-in host: a hull's data, as the game reads it from the hull files this project doesn't
 * hold; the host gives it. */
package standin;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.util.ArrayList;
import java.util.List;

public class HullSpec implements ShipHullSpecAPI {
    public final String hullId;
    public final ShipAPI.HullSize hullSize;
    public float hitpoints = 1000f;
    public float armor = 100f;
    public float fluxCapacity = 1000f;
    public float fluxDissipation = 100f;
    public float maxSpeed = 100f;
    public float mass = 1000f;
    public float collisionRadius = 100f;
    public boolean launchBays;
    public int fleetPoints = 10;
    public final List<Slot> slots = new ArrayList<>();

    public HullSpec(String hullId, ShipAPI.HullSize hullSize) {
        this.hullId = hullId;
        this.hullSize = hullSize;
    }

    public String getHullId() { return hullId; }
    public List<WeaponSlotAPI> getAllWeaponSlotsCopy() { return new ArrayList<>(slots); }

    public Slot slot(String id) {
        for (Slot slot : slots) if (slot.getId().equals(id)) return slot;
        return null;
    }
}
