/*
 * Speeds combat repairs and raises energy damage, at the cost of longer overloads and more EMP
 * damage taken. getDescriptionParam prints four of the constants as whole percents.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_mek extends BaseHullMod {
    public static float Flux_Bonus = 10f;
    public static float REPAIR_BONUS = 25f;
    public static float ENERGY_DAMAGE_PERCENT = 20f;

    public static float EMP_DAMAGE_TAKEN = 50f;
    public static float Overload_Time_Duration = 50f;

    @Override
    public void applyEffectsBeforeShipCreation (ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // 1 - 25 * 0.01 = 0.75, so engine and weapon repairs take 75% of their normal time.
        stats.getCombatEngineRepairTimeMult().modifyMult(id, 1-(REPAIR_BONUS * 0.01f));
        stats.getCombatWeaponRepairTimeMult().modifyMult(id, 1-(REPAIR_BONUS * 0.01f));

        // A percent modifier, giving +20% energy weapon damage.
        stats.getEnergyWeaponDamageMult().modifyPercent(id, ENERGY_DAMAGE_PERCENT);
        // 50 becomes 1 + 0.5, so overloads last 1.5 times as long. EMP damage taken below uses the
        // same conversion.
        stats.getOverloadTimeMod().modifyMult(id, 1+(Overload_Time_Duration * 0.01f) );

        stats.getEmpDamageTakenMult().modifyMult(id, 1+(EMP_DAMAGE_TAKEN * 0.01f) );
    }

    @Override
    public String getDescriptionParam (int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return  "" +(int)REPAIR_BONUS + "%";
        if (index == 1) return "" +(int)ENERGY_DAMAGE_PERCENT + "%";

        if (index == 2) return  "" +(int)Overload_Time_Duration + "%";
        if (index == 3) return "" +(int)EMP_DAMAGE_TAKEN + "%";
        return null;
    }
}
