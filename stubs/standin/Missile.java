/* Stand-in host: a missile; it keeps the commands given to it in the current frame, and turns by
 * them at the end of its frame. */
package standin;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lazywizard.lazylib.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Missile extends Projectile implements MissileAPI {
    private MissileAIPlugin ai;
    public final List<ShipCommand> commands = new ArrayList<>();
    public boolean mine;
    public float armingTime;
    public float maxFlightTime = 10f;
    /** The stand-in's rule: degrees a second that a turn command turns it. */
    public float turnRate = 90f;
    public float flightTime;
    public float fizzleTime;
    public float noGlowTime;
    public boolean noFlameoutOnFizzling;
    private final EngineController engineController = new EngineController();
    private final Stats engineStats = new Stats(this, null);
    private final Map<String, Object> customData = new HashMap<>();

    public Missile(String specId) { this(specId, null, null); }

    public Missile(String specId, ShipAPI source, WeaponAPI weapon) {
        super(specId, source, weapon);
        collisionClass = com.fs.starfarer.api.combat.CollisionClass.MISSILE_FF;
    }

    public void giveCommand(ShipCommand command) { commands.add(command); }

    /** Turns by this frame's TURN_LEFT or TURN_RIGHT; it flies on along its new facing. */
    void steer(float amount) {
        // Only the two turn commands move anything here. ACCELERATE and the rest are kept in
        // commands, but they change neither speed nor facing, unlike in the game.
        if (commands.contains(ShipCommand.TURN_LEFT)) facing += turnRate * amount;
        else if (commands.contains(ShipCommand.TURN_RIGHT)) facing -= turnRate * amount;
        else return;
        velocity.set(MathUtils.getPointOnCircumference(null, velocity.length(), facing));
    }
    public MissileAIPlugin getMissileAI() { return ai; }
    public void setMissileAI(MissileAIPlugin ai) { this.ai = ai; }
    public boolean isMine() { return mine; }
    public ShipEngineControllerAPI getEngineController() { return engineController; }
    public MutableShipStatsAPI getEngineStats() { return engineStats; }
    public float getArmingTime() { return armingTime; }
    public void setArmingTime(float time) { armingTime = time; }
    public float getMaxFlightTime() { return maxFlightTime; }
    public void setMaxFlightTime(float time) { maxFlightTime = time; }
    public void setFlightTime(float time) { flightTime = time; }
    public void setFizzleTime(float time) { fizzleTime = time; }
    public void setNoGlowTime(float time) { noGlowTime = time; }
    public void setNoFlameoutOnFizzling(boolean noFlameout) { noFlameoutOnFizzling = noFlameout; }
    public Map<String, Object> getCustomData() { return customData; }
    public void setCustomData(String key, Object data) { customData.put(key, data); }
}
