/*
 * Ramming drive system. While on, it boosts top speed and acceleration, cuts armor damage taken,
 * and ramps the ship's mass up by as much as a third of its base value. Baseline mass and ramp
 * progress are kept per ship in the combat engine's custom data under a key built from the ship
 * ID. Apply and unapply share that record, so unapply can restore the exact original mass.
 */
package data.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;

public class ls_drilla_drive extends BaseShipSystemScript {

    public static final float ARMOR_DMG_REDUCTION = 25f;
    private static final String DATA_KEY = "ls_drilla_drive_data";
    public final String ID = "ls_drilla_drive";
    public ShipAPI enemy = null;
    private ShipAPI ship;
    private float direction;
    private float active = 0f;
    private final IntervalUtil Interval = new IntervalUtil(0.1f, 0.1f);
    private final IntervalUtil tracker = new IntervalUtil(1f, 1f);

    private static class ls_drilla_drive_data {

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

        ls_drilla_drive_data data = (ls_drilla_drive_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_drilla_drive_data();
            engine.getCustomData().put(key, data);
        }

        // The baseline is captured once, before any scaling, so repeated steps never compound on
        // an already raised mass.
        if (data.runOnce == false) {
            data.runOnce = true;
            data.ShipActualMass = ship.getMass();
        }

        // Winding down removes only the speed bonuses and resets the ramp counter. Acceleration,
        // the armor reduction and the raised mass remain until unapply.
        if (state == State.OUT) {

            stats.getMaxSpeed().unmodify(id);
            data.CurrentScale = 0f;

        } else {
            // increasing mass
            Interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
            // Each 0.1 s step adds 0.1 to the scale and sets mass to baseline × (1 + 0.33 ×
            // scale), so a baseline of 1000 gives 1099 after three steps. Growth stops once the
            // scale passes 0.9.
            if (Interval.intervalElapsed()) {
                if (data.CurrentScale <= 0.9f) {

                    data.CurrentScale = data.CurrentScale + 0.1f;
                    ship.setMass(data.ShipActualMass * (1f + 0.33f *data.CurrentScale));
                }
            }
            // Speed is +100% and +25 flat at full power, and both scale linearly with effectLevel.
            stats.getMaxSpeed().modifyPercent(id, 100f * effectLevel);
            stats.getMaxSpeed().modifyFlat(id, 25f * effectLevel);
            stats.getAcceleration().modifyPercent(id, 125f * effectLevel);
            // At full power armor takes 1 − 0.25 = 0.75 of damage; at effectLevel 0.5 it takes
            // 0.875.
            stats.getArmorDamageTakenMult().modifyMult(id, 1f - ARMOR_DMG_REDUCTION / 100f * effectLevel);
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

        ls_drilla_drive_data data = (ls_drilla_drive_data) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_drilla_drive_data();
            engine.getCustomData().put(key, data);
        }

        if (data.runOnce == false) {
            data.runOnce = true;
            data.ShipActualMass = ship.getMass();
        }

        // Restoring the stored baseline means a use that ends mid-ramp leaves no lasting mass
        // change.
        ship.setMass(data.ShipActualMass);
        data.CurrentScale = 0f;

        stats.getMaxSpeed().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getArmorDamageTakenMult().unmodify(id);
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        if (index == 0) {
            return new ShipSystemStatsScript.StatusData("WAAAGH!", false);
        }
        return null;
    }

}
