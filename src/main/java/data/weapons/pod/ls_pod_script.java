/*
 * Follows one missile launched by a pod weapon, with its ship and weapon, as an every-frame
 * combat plugin: while the missile flies, it steers it toward the launching ship's current target,
 * and it takes itself out of the combat engine once the missile is gone.
 */
package data.weapons.pod;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;

public class ls_pod_script extends BaseEveryFrameCombatPlugin {

    private final MissileAPI missile;
    private final ShipAPI ship;
    private final WeaponAPI weapon;

    public ls_pod_script(MissileAPI missile, ShipAPI ship, WeaponAPI weapon) {
        this.missile = missile;
        this.ship = ship;
        this.weapon = weapon;
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (missile.isExpired() || !engine.isEntityInPlay(missile)) {
            engine.removePlugin(this);
            return;
        }

        // With no target, or a dead one, the missile is given no commands.
        ShipAPI target = ship.getShipTarget();
        if (target == null || !target.isAlive()) {
            return;
        }

        // Turns to the side the target lies on, left for a positive rotation.
        float rotation = MathUtils.getShortestRotation(missile.getFacing(), VectorUtils.getAngle(missile.getLocation(), target.getLocation()));
        missile.giveCommand(ShipCommand.ACCELERATE);
        missile.giveCommand(rotation > 0 ? ShipCommand.TURN_LEFT : ShipCommand.TURN_RIGHT);
    }
}
