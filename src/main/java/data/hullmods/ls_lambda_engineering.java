/*
 * Boosts energy weapons and venting through stat changes. While the ship system is active, it
 * forces every decorative weapon to fire each frame. A per-ship record is created in the combat
 * engine's custom data under a key built from the ship id.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.HashMap;

public class ls_lambda_engineering extends BaseHullMod {

    public static float MOBILITY_BONUS = 0.30f;
    /**
     * Used as a percent for energy rate of fire and ammo regeneration, and as 1 - 0.25 = 0.75 on
     * energy flux cost.
     */
    public static float ROF_BONUS = 25.0f;
    /**
     * A percent added to the vent rate.
     */
    public static float VENT_BONUS = 33.0f;


    /**
     * Per-ship record, created on the ship's first live frame and reused afterwards.
     */
    private static class ls_lambda_engineering_data {
        float Dis = 9999;
        private float TIMER = 0;
        boolean HIDDEN = true;
        boolean OwO2 = false;
        boolean runOnce = false;
        float activeTime=0.0f;
        CollisionClass originalcollison;
        ShipAPI enemy;
    }

    private static final String DATA_KEY = "ls_lambda_engineering_data";


    @Override
    public void applyEffectsBeforeShipCreation (ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getEnergyRoFMult().modifyPercent(id, ROF_BONUS);
        stats.getEnergyAmmoRegenMult().modifyPercent(id, ROF_BONUS);
        // 25 * 0.01 = 0.25, so energy weapons use 75% of their normal flux.
        stats.getEnergyWeaponFluxCostMod().modifyMult(id, 1-(ROF_BONUS * 0.01f));
        stats.getVentRateMult().modifyPercent(id, VENT_BONUS);
    }

    @Override
    public void advanceInCombat (ShipAPI ship, float amount) {
        super.advanceInCombat(ship, amount);

        CombatEngineAPI engine = Global.getCombatEngine();

        // A destroyed ship, or a frame with no combat engine, does nothing.
        if (engine != null && ship.isAlive()) {

            // Adding the ship id gives each ship its own record.
            String key = DATA_KEY + "_" + ship.getId();
            ls_lambda_engineering_data data = (ls_lambda_engineering_data) engine.getCustomData().get(key);

            if (data == null) {
                data = new ls_lambda_engineering_data();
                engine.getCustomData().put(key, data);
            }

            if (!engine.getCustomData().containsKey(DATA_KEY)) {
                engine.getCustomData().put(DATA_KEY, new HashMap());
            }

            // fire the decorative weapons while the system is active
            if (ship.getSystem().isActive()) {
                for (WeaponAPI weapon : ship.getAllWeapons()){
                    // Null entries are skipped, and only weapons whose mount type is DECORATIVE
                    // are chosen.
                    if (weapon != null &&weapon.getSpec().getMountType() == WeaponAPI.WeaponType.DECORATIVE) {
                        // Force-fire lasts a single frame, so it is reissued on every frame the
                        // system is active. The decorative weapons stop as soon as the system
                        // does.
                        weapon.setForceFireOneFrame(true);
                    }
                }
            }
        }
    }

    @Override
    public String getDescriptionParam (int index, ShipAPI.HullSize hullSize) {
        // Math.round on a float returns an int, so 25.0f prints as '25%'.
        if (index == 0) return  "" + Math.round(ROF_BONUS) + "%";// This writes the description in the vanilla way, used by the %s
        if (index == 1) return  "" + Math.round(VENT_BONUS) + "%";// This writes the description
        return null;
    }
}
