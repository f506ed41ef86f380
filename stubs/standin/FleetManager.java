/* Stand-in host: one side of the battle: its deployed members and their ships, and what it spawns. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.ArrayList;
import java.util.List;

public class FleetManager implements CombatFleetManagerAPI {
    private final Engine engine;
    private final int owner;
    public final List<Deployed> deployed = new ArrayList<>();
    public boolean suppressDeploymentMessages;

    public FleetManager(Engine engine, int owner) {
        this.engine = engine;
        this.owner = owner;
    }

    /** A deployed member and its ship. */
    public static class Deployed implements DeployedFleetMemberAPI {
        public final ShipAPI ship;
        public final FleetMemberAPI member;

        public Deployed(ShipAPI ship, FleetMemberAPI member) {
            this.ship = ship;
            this.member = member;
        }

        public ShipAPI getShip() { return ship; }
        public FleetMemberAPI getMember() { return member; }
        public boolean isFighterWing() { return ship.isFighter(); }
        public boolean isStation() { return ship.isStation(); }
        public boolean isStationModule() { return ship.getParentStation() != null; }
    }

    public List<DeployedFleetMemberAPI> getDeployedCopyDFM() { return new ArrayList<>(deployed); }
    public DeployedFleetMemberAPI getDeployedFleetMember(ShipAPI ship) {
        for (Deployed d : deployed) if (d.ship == ship) return d;
        return null;
    }
    public boolean isSuppressDeploymentMessages() { return suppressDeploymentMessages; }
    public void setSuppressDeploymentMessages(boolean suppress) { suppressDeploymentMessages = suppress; }

    /** The ship or wing of the variant the host registered under that id, deployed on this side. */
    public ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing, float initialBurnDur) {
        // The initial burn duration is ignored, and the id is looked up only as a ship variant;
        // the game also spawns fighter wings by wing id and gives the ship an initial burn that
        // long.
        Variant variant = ((Settings) Global.getSettings()).variant(specId);
        Ship ship = engine.createShip(variant, owner);
        ship.location.set(location);
        ship.facing = facing;
        return ship;
    }
}
