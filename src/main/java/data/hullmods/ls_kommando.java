/*
 * Gives a ship a hidden state. Its stats lower sensor profile and raise damage against enemy
 * engines and weapons. A per-ship record kept in the combat engine's custom data decides on each
 * frame whether the ship is hidden. While hidden it has no collision, is drawn at 60% alpha and
 * jitters. It is revealed when any weapon fires, when its time since the last reveal passes a
 * limit set by hull size, or when the nearest enemy comes within a range set by hull size, none of
 * which applies while the ship system is on. Charging up or activating the system hides the ship
 * again.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.combat.AIUtils;

public class ls_kommando extends BaseHullMod {

    public static final float DAMAGE_BUFF_MULT = 0.85f;
    /**
     * Subtracted from 1, so sensor profile becomes 0.8 of normal.
     */
    public static final float SENSOR_MULT = .2f;
    public static final float DAMAGE_CEIL = 100;
    /**
     * A percent added to damage against target engines and weapons.
     */
    public static final float DMG_BUFF = 25f;


    /**
     * Holds one ship's state across frames. HIDDEN starts true, so the ship begins combat hidden.
     */
    private static class ls_kommando_data {
        float Dis = 9999;
        private float TIMER = 0;
        boolean HIDDEN = true;
        boolean IN_RANGE = false;
        boolean OwO2 = false;
        boolean runOnce = false;
        float activeTime=0.0f;
        /**
         * Throttles the nearest-enemy search to once every 0.5 to 1 s of combat time. IN_RANGE
         * keeps its last value between checks.
         */
        IntervalUtil interval = new IntervalUtil(0.5f, 1f);
        /**
         * The ship's own collision class, restored whenever it is revealed.
         */
        CollisionClass originalcollison;
        ShipAPI enemy;
    }

    private static final String DATA_KEY = "ls_kommando_data";

    /**
     * A raw map from HullSize to Float seconds, so every lookup casts its value.
     */
    private static Map time_mag = new HashMap();// how long the ship stays in cloak

    static {
        time_mag.put(ShipAPI.HullSize.FRIGATE, 45f);
        time_mag.put(ShipAPI.HullSize.DESTROYER, 60f);
        time_mag.put(ShipAPI.HullSize.CRUISER, 30f);
        time_mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 30f);
        time_mag.put(ShipAPI.HullSize.FIGHTER, 0f);
    }

    // distance to the nearest enemy at which the ship is revealed
    private static Map range_mag;

    static {
        // Distances compared against the nearest enemy's distance. Raw values are cast to Float
        // when read.
        range_mag = new HashMap<>();
        range_mag.put(ShipAPI.HullSize.FRIGATE, 700f);
        range_mag.put(ShipAPI.HullSize.DESTROYER, 900f);
        range_mag.put(ShipAPI.HullSize.CRUISER, 1400f);
        range_mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 1600f);
        range_mag.put(ShipAPI.HullSize.FIGHTER, 300f);
    }

    @Override
    public void applyEffectsBeforeShipCreation
            (ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getSensorProfile().modifyMult(id, 1-SENSOR_MULT);

        stats.getDamageToTargetEnginesMult().modifyPercent(id, DMG_BUFF);
        stats.getDamageToTargetWeaponsMult().modifyPercent(id, DMG_BUFF);

    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        super.advanceInCombat(ship, amount);

        CombatEngineAPI engine = Global.getCombatEngine();

        if (engine != null && ship.isAlive()) {

            // Adding the ship id to the key gives each ship its own record.
            String key = DATA_KEY + "_" + ship.getId();
            ls_kommando_data data = (ls_kommando_data) engine.getCustomData().get(key);

            if (data == null) {
                data = new ls_kommando_data();
                engine.getCustomData().put(key, data);
            }

            if (!engine.getCustomData().containsKey(DATA_KEY)) {
                engine.getCustomData().put(DATA_KEY, new HashMap());
            }

            // This runs on the first live frame, before the hiding code below sets the class to
            // NONE, so the real class is captured.
            if (!data.runOnce) {
                data.originalcollison = ship.getCollisionClass();
                data.runOnce = true;
            }

            // Fighters keep the stat changes but skip all hide and reveal logic.
            if (ship.isFighter()) {
                return;
            }
            // activeTime grows every frame and is reset to 0 on each reveal.
            data.activeTime += amount;
            data.interval.advance(amount);
            if(data.interval.intervalElapsed()) {
                ShipAPI enemy = AIUtils.getNearestEnemy(ship);

            // Dealing with enemy and being in range
            if (enemy != null) {
                float dist = Misc.getDistance(ship.getLocation(), enemy.getLocation());
                // For example, a destroyer whose nearest enemy is at 850 has 850 < 900, so
                // IN_RANGE is set. When no enemy is found, IN_RANGE keeps its previous value.
                if (dist < (Float) range_mag.get(ship.getHullSize())) {
                    data.IN_RANGE = true;
                } else {
                    data.IN_RANGE = false;
                }
            }
            }
            // Dealing with firing

            for (WeaponAPI weapon : ship.getAllWeapons()) {
                // One firing weapon is enough to reveal the ship, but only while the system is
                // off.
                if (weapon.isFiring() && !(ship.getSystem().isOn())) {
                    data.HIDDEN = false;
                    data.activeTime = 0f;
                    ship.setCollisionClass(data.originalcollison);
                    ship.setAlphaMult(1f);
                }
            }
            //Reveal when out of time or when in range
            if ((data.activeTime > (float) time_mag.get(ship.getHullSize()) || data.IN_RANGE) && !(ship.getSystem().isOn())) {
                // For example, a frigate is revealed here after more than 45 s, or with an enemy
                // inside 700, once its system is off.
                data.HIDDEN = false;
                data.activeTime = 0f;
                ship.setCollisionClass(data.originalcollison);
                ship.setAlphaMult(1f);
            }
            // This runs after the reveal rules, so within the same frame a charging or active
            // system overrides them and hides the ship again.
            if (ship.getSystem().isChargeup() || ship.getSystem().isActive()) {
                data.HIDDEN = true;
            }

            // Applied every frame from HIDDEN, so the ship's look and collision match the flag at
            // the end of the frame.
            if (data.HIDDEN) {
                ship.setCollisionClass(CollisionClass.NONE);
                ship.setAlphaMult(0.6f);
                ship.setJitter(ship, Color.MAGENTA, 2f, 2, 1f, 2f);
            }
            else {
                ship.setAlphaMult(1f);
                ship.setCollisionClass(data.originalcollison);
            }
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return Math.round(SENSOR_MULT * 100f) + "%"; // sensor profile reduction
        if (index == 1) return (int) DMG_BUFF + "%"; // damage to enemy engines and weapons

        // The Float value is truncated by intValue, so 45f prints as '45'.
        if (index == 2)
            return "" + ((Float) time_mag.get(ShipAPI.HullSize.FRIGATE)).intValue(); // time until the ship decloaks
        if (index == 3)
            return "" + ((Float) time_mag.get(ShipAPI.HullSize.DESTROYER)).intValue(); // time until the ship decloaks
        if (index == 4)
            return "" + ((Float) time_mag.get(ShipAPI.HullSize.CRUISER)).intValue(); // time until the ship decloaks
        if (index == 5)
            return "" + ((Float) time_mag.get(ShipAPI.HullSize.CAPITAL_SHIP)).intValue(); // time until the ship decloaks

        if (index == 6)
            return "" + ((Float) range_mag.get(ShipAPI.HullSize.FRIGATE)).intValue(); // enemy range at which the ship is revealed
        if (index == 7)
            return "" + ((Float) range_mag.get(ShipAPI.HullSize.DESTROYER)).intValue(); // enemy range at which the ship is revealed
        if (index == 8)
            return "" + ((Float) range_mag.get(ShipAPI.HullSize.CRUISER)).intValue(); // enemy range at which the ship is revealed
        // Only the capital-ship range gets the 'su' suffix.
        if (index == 9)
            return "" + ((Float) range_mag.get(ShipAPI.HullSize.CAPITAL_SHIP)).intValue() + "su"; // enemy range at which the ship is revealed
        return null;
    }
}
