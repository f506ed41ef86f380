/*
 * Charge system that combines the mass ramp with flat speed and acceleration bonuses and a
 * ballistic fire-rate and flux-cost boost. The unmodified mass and the ramp fraction are stored
 * per ship in the combat engine's custom data under DATA_KEY plus the ship ID. Apply grows the
 * mass from that baseline, and unapply puts it back.
 */
package data.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;

public class ls_ere_we_go extends BaseShipSystemScript {

    public static final float ROF_BONUS = .5f;
    public static final float FLUX_REDUCTION = 25f;
    private static final String DATA_KEY = "ls_ere_we_go_data";
    public final String ID = "ls_ere_we_go";
    private final IntervalUtil Interval = new IntervalUtil(0.1f, 0.1f);

    private static class ls_ere_we_go_data {

        boolean runOnce = false;
        float ShipActualMass = 0f;
        float CurrentScale = 0f;
    }

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        ShipAPI ship = (ShipAPI) stats.getEntity();
        CombatEngineAPI engine = Global.getCombatEngine();

        if (ship == null) {
            return;
        }

        String key = DATA_KEY + "_" + ship.getId();

        ls_ere_we_go_data data = (ls_ere_we_go_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_ere_we_go_data();
            engine.getCustomData().put(key, data);
        }

        // Capturing mass on the first call only keeps the baseline free of any scaling this system
        // adds.
        if (data.runOnce == false) {
            data.runOnce = true;
            data.ShipActualMass = ship.getMass();
        }

        // During wind-down only the top-speed bonus is dropped. Acceleration, fire rate, flux cost
        // and the raised mass stay until unapply.
        if (state == State.OUT) {

            stats.getMaxSpeed().unmodify(id);
            data.CurrentScale = 0f;

        } else {
            // increasing mass
            Interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
            // Each 0.1 s step raises mass by a tenth of the baseline, so a baseline of 800 reaches
            // 1040 after three steps. Growth stops once the scale passes 0.9.
            if (Interval.intervalElapsed()) {
                if (data.CurrentScale <= 0.9f) {

                    data.CurrentScale = data.CurrentScale + 0.1f;
                    ship.setMass(data.ShipActualMass * (1f + 1.0f * data.CurrentScale));
                }
            }
            // At full power the flat bonuses are +150 top speed and +50 acceleration.
            stats.getMaxSpeed().modifyFlat(id, 150f * effectLevel);
            stats.getAcceleration().modifyFlat(id, 50f * effectLevel);

            // Fire rate scales to 1.5× at full power and 1.25× at effectLevel 0.5, while the
            // flux-cost cut is a fixed ×0.75.
            float mult = 1f + ROF_BONUS * effectLevel;
            stats.getBallisticRoFMult().modifyMult(id, mult);
            stats.getBallisticWeaponFluxCostMod().modifyMult(id, 1f - (FLUX_REDUCTION * 0.01f));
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

        ls_ere_we_go_data data = (ls_ere_we_go_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_ere_we_go_data();
            engine.getCustomData().put(key, data);
        }

        if (data.runOnce == false) {
            data.runOnce = true;
            data.ShipActualMass = ship.getMass();
        }

        // Mass returns to the stored baseline, and every stat this id touched is cleared.
        ship.setMass(data.ShipActualMass);
        data.CurrentScale = 0f;

        stats.getMaxSpeed().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getBallisticRoFMult().unmodify(id);
        stats.getBallisticWeaponFluxCostMod().unmodify(id);
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        if (index == 0) {
            return new ShipSystemStatsScript.StatusData("WAAAGH!", false);
        }
        return null;

    }

}
