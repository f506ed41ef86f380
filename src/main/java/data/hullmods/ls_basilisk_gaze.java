/*
 * Improves point defense. PD ignores flares and leads targets better, small PD weapons cost 2
 * fewer ordnance points, PD range grows by a flat amount, and damage to missiles and fighters
 * rises by half. affectsOPCosts returning true marks this hullmod as one that changes ordnance
 * point costs.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_basilisk_gaze extends BaseHullMod {
    public static float DAMAGE_BONUS = 50f;
    public static float RANGE_BONUS = 100f;
    public static float BEAM_RANGE_BONUS = 200f;
    public static float COST_REDUCTION = 2f;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // These dynamic mods act as switches, turned on by a flat value of 1.
        stats.getDynamic().getMod("pd_ignores_flares").modifyFlat(id, 1f);
        stats.getDynamic().getMod("pd_best_target_leading").modifyFlat(id, 1f);
        // The -2 is the same COST_REDUCTION that placeholder 0 prints as "2".
        stats.getDynamic().getMod("small_pd_mod").modifyFlat(id, -COST_REDUCTION);
        stats.getBeamPDWeaponRangeBonus().modifyFlat(id, BEAM_RANGE_BONUS);
        stats.getNonBeamPDWeaponRangeBonus().modifyFlat(id, RANGE_BONUS);
        stats.getDamageToMissiles().modifyPercent(id, DAMAGE_BONUS);
        stats.getDamageToFighters().modifyPercent(id, DAMAGE_BONUS);
    }
    public boolean affectsOPCosts() {
        return true;
    }


    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Placeholders print "2", "50%", "100su" and "200su".
        if (index==0) return ""+Math.round(COST_REDUCTION);
        if (index==1) return ""+Math.round(DAMAGE_BONUS)+"%";
        if (index==2) return ""+Math.round(RANGE_BONUS)+"su";
        if (index==3) return ""+Math.round(BEAM_RANGE_BONUS)+"su";
        return null;
    }
}
