/*
 * Favours missiles. It doubles missile ammo, speeds reloads and fire rate, weakens missiles and
 * raises the damage the ship takes. After creation it halves the loaded ammo of long-range large
 * missile launchers. The kinetic and energy penalties apply only when ls_orky is absent.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_rokkit_runts extends BaseHullMod {
    public static float AMMO_BONUS = 100;
    public static float AMMO_REGEN = 25;
    public static float MAX_MISSILE_RANGE = 1600;
    public static float MISSLE_HP_PENALTY = 20;
    public static float ROF_BONUS = 25;
    public static float DAMAGE_PENALTY = 20;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A percent bonus of 100 doubles ammo capacity. Missile health uses a multiplier of 1 -
        // 20/100 = 0.8. High-explosive damage taken rises by 20% in every case.
        stats.getMissileAmmoBonus().modifyPercent(id, AMMO_BONUS);
        stats.getMissileAmmoRegenMult().modifyPercent(id, AMMO_REGEN);
        stats.getMissileHealthBonus().modifyMult(id, 1f - MISSLE_HP_PENALTY / 100f);
        stats.getMissileRoFMult().modifyPercent(id, ROF_BONUS);
        stats.getHighExplosiveDamageTakenMult().modifyPercent(id, DAMAGE_PENALTY);
        if (!stats.getVariant().getHullMods().contains("ls_orky")) {
            stats.getKineticDamageTakenMult().modifyPercent(id, DAMAGE_PENALTY);
            stats.getEnergyDamageTakenMult().modifyPercent(id, DAMAGE_PENALTY);
        }
        // A variant carrying missleracks loses it with a warning.
        if (stats.getVariant().getHullMods().contains("missleracks")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "missleracks", "ls_rokkit_runt");
        }
        if (stats.getVariant().getHullMods().contains("missleracks") && stats.getVariant().getHullMods().contains("ls_rokkit_runt")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "ls_rokkit_runt", "missleracks");
        }
        if (stats.getVariant().getHullMods().contains("ls_bommer")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "ls_rokkit_runt", "ls_bommer");
        }
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Only large missile weapons are checked. One whose range exceeds 1600 has its current
        // ammo set to half its maximum by integer division, so 5 gives 2. Maximum ammo is left as
        // it is.
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (weapon == null || weapon.getType() != WeaponAPI.WeaponType.MISSILE || weapon.getSize() != WeaponAPI.WeaponSize.LARGE) {
                continue;
            }
            if (weapon.getRange() > MAX_MISSILE_RANGE) {
                weapon.setAmmo(weapon.getMaxAmmo() / 2);
            }
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Indexes 4 and 6 both show DAMAGE_PENALTY (20%). Index 5 is fixed text, and
        // MISSLE_HP_PENALTY has no index.
        if (index == 0) {
            return "" + (int) AMMO_BONUS + "%";
        }
        if (index == 1) {
            return "" + (int) AMMO_REGEN + "%";
        }
        if (index == 2) {
            return "" + (int) MAX_MISSILE_RANGE + "su";
        }
        if (index == 3) {
            return "" + (int) ROF_BONUS + "%";
        }
        if (index == 4) {
            return "" + (int) DAMAGE_PENALTY + "%";
        }
        if (index == 5) {
            return "\u5168\u90e8";
        }
        if (index == 6) {
            return "" + (int) DAMAGE_PENALTY + "%";
        }
        return null;
    }
}
