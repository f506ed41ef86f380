/*
 * Guides a missile with no target: it always thrusts forward and keeps turning, re-rolling left or
 * right at random every 0.1–0.2 s. The result is a wandering path. The turn direction is kept in a
 * field, so it stays fixed between re-rolls.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lazywizard.lazylib.MathUtils;

public class ls_wild_rokkit implements MissileAIPlugin, GuidedMissileAI {

    private static CombatEngineAPI engine;
    private final MissileAPI missile;
    private final IntervalUtil intervalUtil = new IntervalUtil(0.1f, 0.2f);
    private boolean left = false;


    public ls_wild_rokkit(MissileAPI missile) {
        this.missile = missile;
    }

    @Override
    public void advance(float amount) {
        if (engine != Global.getCombatEngine()) {
            engine = Global.getCombatEngine();
        }

        // While paused, no commands are issued at all, including thrust.
        if (Global.getCombatEngine().isPaused()) {
            return;
        }

        missile.giveCommand(ShipCommand.ACCELERATE);
        intervalUtil.advance(amount);
        if (intervalUtil.intervalElapsed()){
           // Rolls 6–10 turn left; 0–5 turn right.
           int rng = MathUtils.getRandomNumberInRange(0,10);
           if (rng > 5){
               left = true;
           } else left = false;
        }

        // A turn command is issued every frame, so the missile never flies straight.
        if (left){
            missile.giveCommand(ShipCommand.TURN_LEFT);
        } else missile.giveCommand(ShipCommand.TURN_RIGHT);
    }

    @Override
    public CombatEntityAPI getTarget() {
        // Reports no target, and setTarget below discards whatever it is given, so other code
        // cannot steer this missile.
        return null;
    }

    @Override
    public void setTarget(CombatEntityAPI target) {

    }
}
