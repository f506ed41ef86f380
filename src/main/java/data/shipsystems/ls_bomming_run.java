/*
 * Bombing-run system that speeds a ship up, ramps its mass up in tenths while running, and drops
 * ordnance from decorative slots at a nearby target. Baseline mass and ramp progress live in the
 * combat engine's custom data under a key built from the ship ID, so apply and unapply read the
 * same record between calls. BombsAway is set as the system winds down and cleared in unapply,
 * which limits drops to the active phase of a single use.
 */
package data.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_bomming_run extends BaseShipSystemScript {

    private static class ls_bomming_run_data {

        boolean runOnce = false;
        float ShipActualMass = 0f;
        float CurrentScale = 0f;
    }
    private final static String DATA_KEY = "ls_bomming_run_data";
    public final String ID = "ls_bomming_run";
    boolean BombsAway = false;
    private final IntervalUtil Interval = new IntervalUtil(0.1f, 0.1f);   //mass gain
    private final IntervalUtil Bomb_Interval = new IntervalUtil(0.5f, 0.75f);

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {

        ShipAPI ship = (ShipAPI) stats.getEntity();
        ShipAPI target = null;
        CombatEngineAPI engine = Global.getCombatEngine();

        if (ship == null) {
            return;
        }

        String key = DATA_KEY + "_" + ship.getId();

        ls_bomming_run_data data = (ls_bomming_run_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_bomming_run_data();
            engine.getCustomData().put(key, data);
        }

        // The baseline is taken on the first call only, before any scaling, so later mass changes
        // are always computed from the original value.
        if (data.runOnce == false) {
            data.runOnce = true;
            data.ShipActualMass = ship.getMass();
        }

        // Winding down drops the speed bonus and the ramp counter. The acceleration bonus and the
        // raised mass stay until unapply.
        if (state == State.OUT) {

            stats.getMaxSpeed().unmodify(id);
            data.CurrentScale = 0f;

            BombsAway = true;

        } else {

            // increasing mass
            Interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
            // Each elapsed 0.1 s step adds a tenth of the baseline mass, so a baseline of 1000
            // becomes 1000 × 1.3 = 1300 after three steps. Growth stops once the scale passes 0.9.
            if (Interval.intervalElapsed()) {
                if (data.CurrentScale <= 0.9f) {

                    data.CurrentScale = data.CurrentScale + 0.1f;
                    ship.setMass(data.ShipActualMass * (1f + 1.0f * data.CurrentScale));
                }
            }
            //check target
            if (!BombsAway && state == ShipSystemStatsScript.State.ACTIVE) {
                target = ship.getShipTarget();
                if (target == null) {
                    return;
                }
                // distance check
                float target_range = MathUtils.getDistance(target.getLocation(), ship.getLocation());
                if (target_range > 1500f) {
                    return;
                }
                for (WeaponAPI weapon : ship.getAllWeapons()) {
                    // The drop timer is shared and steps once per weapon in the loop, so when it
                    // elapses only the decorative slot being visited at that moment fires.
                    Bomb_Interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
                    if (weapon != null && weapon.getSpec().getMountType() == WeaponAPI.WeaponType.DECORATIVE && Bomb_Interval.intervalElapsed()) {
                        // Facing is the slot's angle pushed 5° to 15° toward a random side: the ±1
                        // sign is scaled by 10 × (0.5 to 1.5).
                        float facing = (float) (weapon.getCurrAngle() + (10f * Math.signum((float) Math.random() - 0.5f)) * (0.5 + Math.random()));
                        // Bombs inherit 90% of the ship's velocity, and scaling a copy leaves the
                        // ship's own vector untouched.
                        Vector2f launchVelocity = (Vector2f) new Vector2f(ship.getVelocity()).scale(0.9f);
                        // One roll picks the payload by band: 0.999 and above gives
                        // ls_hanliucopter_launch, 0.985 to 0.999 gives ls_doomdiva_launcher, 0.97
                        // to 0.985 gives ls_grot_rail, and 0.85 to 0.97 gives ls_skorcha_rokkit.
                        float Bomb_Gacha = (float) Math.random();
                        if (Bomb_Gacha >= 0.999) {
                            Global.getCombatEngine().spawnProjectile(ship, null, "ls_hanliucopter_launch", weapon.getLocation(), facing, launchVelocity);
                        }
                        if ((Bomb_Gacha >= 0.985) && (Bomb_Gacha < 0.999)) {
                            Global.getCombatEngine().spawnProjectile(ship, null, "ls_doomdiva_launcher", weapon.getLocation(), facing, launchVelocity);
                        }
                        if ((Bomb_Gacha >= 0.97) && (Bomb_Gacha < 0.985)) {
                            Global.getCombatEngine().spawnProjectile(ship, null, "ls_grot_rail", weapon.getLocation(), facing, launchVelocity);
                        }
                        if ((Bomb_Gacha >= 0.85) && (Bomb_Gacha < 0.97)) {
                            Global.getCombatEngine().spawnProjectile(ship, null, "ls_skorcha_rokkit", weapon.getLocation(), facing, launchVelocity);
                        }
                        // Rolls from 0.7 to below 0.85 give ls_rokkit_fighter, and rolls below 0.7
                        // give ls_bomb.
                        if ((Bomb_Gacha >= 0.7) && (Bomb_Gacha < 0.85)) {
                            Global.getCombatEngine().spawnProjectile(ship, null, "ls_rokkit_fighter", weapon.getLocation(), facing, launchVelocity);
                        } else if (Bomb_Gacha < 0.7) {
                            Global.getCombatEngine().spawnProjectile(ship, null, "ls_bomb", weapon.getLocation(), facing, launchVelocity);
                        }
                    }
                }
            }
            // Both bonuses scale with effectLevel, up to +150 each at full power.
            stats.getMaxSpeed().modifyFlat(id, 150f * effectLevel);
            stats.getAcceleration().modifyFlat(id, 150f * effectLevel);
        }

    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        ShipAPI ship = (ShipAPI) stats.getEntity();
        CombatEngineAPI engine = Global.getCombatEngine();

        if (ship == null) {
            return;
        }

        String key = DATA_KEY + "_" + ship.getId();

        ls_bomming_run_data data = (ls_bomming_run_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_bomming_run_data();
            engine.getCustomData().put(key, data);
        }

        if (data.runOnce == false) {
            data.runOnce = true;
            data.ShipActualMass = ship.getMass();
        }

        // Mass goes back to the stored baseline, and the ramp restarts from zero on the next use.
        ship.setMass(data.ShipActualMass);
        data.CurrentScale = 0f;

        stats.getMaxSpeed().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);

        // Clearing the flag lets the next activation drop bombs again.
        BombsAway = false;
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        if (index == 0) {
            return new ShipSystemStatsScript.StatusData("WAAAGH!", false);
        }
        return null;
    }

}
