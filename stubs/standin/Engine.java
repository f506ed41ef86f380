/* Stand-in host: the combat engine of a battle. advance(amount) is one frame as the game runs
 * it. */
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.ArrayList;
import java.util.List;

public class Engine implements CombatEngineAPI {
    private final BaseModPlugin modPlugin;
    public boolean paused;
    public final List<Missile> missiles = new ArrayList<>();

    public Engine(BaseModPlugin modPlugin) { this.modPlugin = modPlugin; }

    public boolean isPaused() { return paused; }

    /** A launched missile gets the AI that the mod plugin picks for it, if any. */
    public void launch(Missile missile, ShipAPI launchingShip) {
        PluginPick<MissileAIPlugin> pick = modPlugin.pickMissileAI(missile, launchingShip);
        if (pick != null) missile.setMissileAI(pick.plugin);
        missiles.add(missile);
    }

    public void advance(float amount) {
        for (Missile missile : missiles) {
            missile.commands.clear();
            if (missile.getMissileAI() != null) missile.getMissileAI().advance(amount);
        }
    }
}
