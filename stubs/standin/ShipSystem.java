/* Stand-in host: a ship's system, run as the game runs one: once used, its script's apply each
 * frame through IN (effect level rising), ACTIVE (1) and OUT (falling), then unapply and the
 * cooldown. A phase cloak is a system without a script. */
package standin;

import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript.State;

public class ShipSystem implements ShipSystemAPI {
    public final String id;
    private final Ship ship;
    public final ShipSystemStatsScript script;
    public float inDuration = 0.5f;
    public float activeDuration = 2f;
    public float outDuration = 0.5f;
    public float cooldown = 5f;
    public State state = State.IDLE;
    public float effectLevel;
    private float elapsed;

    public ShipSystem(String id, Ship ship, ShipSystemStatsScript script) {
        this.id = id;
        this.ship = ship;
        this.script = script;
    }

    public boolean isOn() { return state == State.IN || state == State.ACTIVE || state == State.OUT; }
    public boolean isActive() { return state == State.ACTIVE; }
    public boolean isChargeup() { return state == State.IN; }
    public boolean isCoolingDown() { return state == State.COOLDOWN; }
    public float getChargeActiveDur() { return inDuration + activeDuration; }

    /** Starts the system if it is ready. */
    public boolean use() {
        if (state != State.IDLE) return false;
        state = State.IN;
        elapsed = 0f;
        return true;
    }

    /** The on state to the other: a cloak or a toggled system. */
    public void toggle() {
        if (isOn()) state = State.OUT; else use();
        elapsed = 0f;
    }

    void advance(float amount) {
        if (state == State.IDLE) return;
        elapsed += amount;
        if (state == State.IN && elapsed >= inDuration) next(State.ACTIVE);
        else if (state == State.ACTIVE && elapsed >= activeDuration) next(State.OUT);
        else if (state == State.OUT && elapsed >= outDuration) {
            next(State.COOLDOWN);
            effectLevel = 0f;
            if (script != null) script.unapply(ship.getMutableStats(), id);
        } else if (state == State.COOLDOWN && elapsed >= cooldown) next(State.IDLE);
        if (!isOn()) return;
        effectLevel = state == State.IN ? Math.min(1f, elapsed / inDuration)
                : state == State.OUT ? Math.max(0f, 1f - elapsed / outDuration) : 1f;
        if (script != null) script.apply(ship.getMutableStats(), id, state, effectLevel);
    }

    private void next(State next) {
        state = next;
        elapsed = 0f;
    }
}
