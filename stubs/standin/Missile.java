/* Stand-in host: a missile; it keeps the commands given to it in the current frame. */
package standin;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipCommand;

import java.util.ArrayList;
import java.util.List;

public class Missile extends Entity implements MissileAPI {
    private final String specId;
    private MissileAIPlugin ai;
    public final List<ShipCommand> commands = new ArrayList<>();

    public Missile(String specId) { this.specId = specId; }

    public String getProjectileSpecId() { return specId; }
    public void giveCommand(ShipCommand command) { commands.add(command); }
    public MissileAIPlugin getMissileAI() { return ai; }
    public void setMissileAI(MissileAIPlugin ai) { this.ai = ai; }
}
