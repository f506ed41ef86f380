/*
 * Raises energy projectile speed and energy ammo regeneration by fixed percentages, and adds an
 * energy flux cost percentage unless the variant also carries "ls_orky". When the mod is built in
 * as an S-mod, it also adds energy rate of fire, a multiplicative flux cost cut and a flat weapon
 * malfunction chance; the description methods print the same constants as whole percentages.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_blitza extends BaseHullMod{
    public static float SPEED_BONUS = 33F;
    public static float AMMO_BONUS = 33F;
    public static float FLUX_PENALTY = 10F;

    public static float S_Bonus = 25F;

    public static float MALFUNCTION_CHANCE = 2f;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id){
        stats.getEnergyProjectileSpeedMult().modifyPercent(id,SPEED_BONUS);
        stats.getEnergyAmmoRegenMult().modifyPercent(id,AMMO_BONUS);
        if(!stats.getVariant().getHullMods().contains("ls_orky")){
            stats.getEnergyWeaponFluxCostMod().modifyPercent(id,FLUX_PENALTY);
        }
        boolean sMod = isSMod(stats);
        if(sMod){
            stats.getEnergyRoFMult().modifyPercent(id,S_Bonus);
            // With S_Bonus 25 this multiplier is 1 - 0.25 = 0.75, and it sits on the same stat and
            // id as the 10% percent penalty above.
            stats.getEnergyWeaponFluxCostMod().modifyMult(id,1f - S_Bonus * 0.01f);
            // MALFUNCTION_CHANCE 2 is added as a flat 0.02, while the S-mod description shows it
            // as "2%".
            stats.getWeaponMalfunctionChance().modifyFlat(id,MALFUNCTION_CHANCE * 0.01f);
        }
    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + (int) SPEED_BONUS + "%";
        if (index == 1) return "" + (int) AMMO_BONUS + "%";
        if (index == 2) return "" + (int) FLUX_PENALTY + "%";
        return null;
    }
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + (int) S_Bonus + "%";
        if (index == 1) return "" + (int) MALFUNCTION_CHANCE + "%";
        return null;
    }
}
