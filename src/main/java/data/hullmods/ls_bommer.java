/*
 * Doubles missile and ballistic ammo capacity and raises their ammo regeneration by half. It
 * strips the missleracks and magazines hullmods from the variant with a warning, and halves the
 * starting ammo of large missiles with range above 1600 once the ship exists. On every unpaused
 * combat frame it clamps the cooldown of large ballistic weapons and refunds part of their shot
 * flux.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.utils.I18nUtil;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_bommer extends BaseHullMod {

    public static float AMMO_BONUS = 100F;
    public static float AMMO_REGEN = 50F;
    public static float MAX_MISSILE_RANGE = 1600f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id){
        stats.getMissileAmmoBonus().modifyPercent(id, AMMO_BONUS);
        stats.getBallisticAmmoBonus().modifyPercent(id, AMMO_BONUS);
        stats.getBallisticAmmoRegenMult().modifyPercent(id,AMMO_REGEN);
        stats.getMissileAmmoRegenMult().modifyPercent(id,AMMO_REGEN);

        // The check runs at stat application, so a conflicting mod already present is removed
        // rather than stacked; getUnapplicableReason supplies the message when either one is
        // present.
        if(stats.getVariant().getHullMods().contains("missleracks")){
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(),"missleracks","ls_bomma");
        }
        if(stats.getVariant().getHullMods().contains("magazines")){
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(),"magazines","ls_bomma");
        }
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        if(ship.getVariant().hasHullMod("missleracks") || ship.getVariant().hasHullMod("magazines"))
            return I18nUtil.getHullModString("ls_bommer_conflict");
        return null;
    }
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship,String id){
        for(WeaponAPI weapon : ship.getAllWeapons()){
            // Only large missile weapons whose current range exceeds 1600 qualify; smaller or
            // shorter-ranged missiles keep their full load.
            if(weapon!=null && weapon.getType() == WeaponAPI.WeaponType.MISSILE && weapon.getSize() == WeaponAPI.WeaponSize.LARGE && weapon.getRange()>MAX_MISSILE_RANGE){
                // Integer division rounds down, so a max ammo of 5 leaves 2 rounds and a max of 1
                // leaves 0.
                weapon.setAmmo(weapon.getMaxAmmo()/2);
            }
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();

        // The per-frame clamp is skipped with no engine, while paused, or once the ship is dead.
        if (engine == null || engine.isPaused() || !ship.isAlive()) return;
        // large ballistic weapons: cap the cooldown at 80% and refund part of the shot's flux
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            // Remaining cooldown above 80% of the full cooldown is cut to 80%, so a 10 s cooldown
            // resumes at 8 s and about 20% of the wait is skipped.
            if (weapon != null && weapon.getType() == WeaponAPI.WeaponType.BALLISTIC && weapon.getSize() == WeaponAPI.WeaponSize.LARGE && weapon.getCooldownRemaining() > weapon.getCooldown() * 0.8f) {
                weapon.setRemainingCooldownTo(weapon.getCooldown() * 0.8f);
                // The refund is 20% of the per-shot flux cost; after the clamp the remaining
                // cooldown equals the threshold, so the condition fails on later frames until the
                // timer is raised again.
                ship.getFluxTracker().decreaseFlux(weapon.getFluxCostToFire() * 0.2f);
            }
        }
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + (int)AMMO_BONUS +"%";
        if(index == 1) return ""+ (int)AMMO_REGEN +"%";
        if(index == 2) return ""+ (int)MAX_MISSILE_RANGE +"su";
        // Fixed "20%" matches the 0.8 cooldown factor used in advanceInCombat.
        if(index == 3) return "20%";
        return null;
    }
}
