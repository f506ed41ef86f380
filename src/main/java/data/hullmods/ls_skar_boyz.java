/*
 * Gives ships that have no real captain a generated one and rewards captained ships with extra
 * weapon damage. On each combat frame it does one of two things. Either it creates an aggressive
 * officer with randomly chosen skills and assigns it, or, when a non-default captain is present,
 * it applies a 10% bonus to energy, ballistic and missile weapon damage. The mod cannot be
 * installed without ls_orky.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.utils.I18nUtil;

public class ls_skar_boyz extends BaseHullMod {
    public static float MAX_SPEED_BUFF = 20;
    public static float MAX_MOBILITY_BUFF = 20;
    public static float MAX_DAMAGE_BUFF = 10;

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship != null) {
            MutableShipStatsAPI stats = ship.getMutableStats();
            String id = ship.getId();
            if (ship.getCaptain() == null || ship.getCaptain().isDefault()) {
                PersonAPI captain = Global.getSettings().createPerson();
                captain.setPortraitSprite("graphics/hullmods/ls_skar_boyz.png");
                captain.setPersonality("aggressive");
                // One uniform draw picks the skills. For example, 0.1 gives impact_mitigation, 0.3
                // ballistic_mastery and 0.7 damage_control. 0.92 gives ballistic_mastery plus
                // impact_mitigation.
                float Skill_Roll = (float) Math.random();
                if (Skill_Roll < .2) {
                    captain.getStats().setSkillLevel("impact_mitigation", 1);
                }
                if (Skill_Roll > .2 && Skill_Roll < .4) {
                    captain.getStats().setSkillLevel("ballistic_mastery", 1);

                }
                if (Skill_Roll > .6 && Skill_Roll < .8) {
                    captain.getStats().setSkillLevel("damage_control", 1);

                }
                if (Skill_Roll > .8 && Skill_Roll < .9) {
                    captain.getStats().setSkillLevel("point_defense", 1);

                }
                if (Skill_Roll > .9 && Skill_Roll < .95) {
                    captain.getStats().setSkillLevel("ballistic_mastery", 1);
                    captain.getStats().setSkillLevel("impact_mitigation", 1);
                }
                if (Skill_Roll > .95 && Skill_Roll < 1) {
                    captain.getStats().setSkillLevel("damage_control", 1);
                    captain.getStats().setSkillLevel("impact_mitigation", 1);
                }
                ship.setCaptain(captain);
            } else {
                // Every frame uses the ship id as the source key, so the bonus replaces itself
                // instead of stacking. 10% means ×1.1 damage.
                stats.getEnergyWeaponDamageMult().modifyPercent(id, MAX_DAMAGE_BUFF, "ls_skar_boyz");
                stats.getBallisticWeaponDamageMult().modifyPercent(id, MAX_DAMAGE_BUFF, "ls_skar_boyz");
                stats.getMissileWeaponDamageMult().modifyPercent(id, MAX_DAMAGE_BUFF, "ls_skar_boyz");
            }
        }
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getVariant().hasHullMod("ls_orky");
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // Returns the localized requirement message when ls_orky is missing, and null otherwise,
        // which lets the hullmod be installed.
        if (!ship.getVariant().hasHullMod("ls_orky")) {
            return I18nUtil.getHullModString("LS_HullModRequireBasicMod");
        } else if (!ship.getVariant().hasHullMod("ls_orky")) {
            return "Cannot be installed on Modules";
        } else
            return null;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) {
            return "" + (int) MAX_DAMAGE_BUFF + "%";
        }
        return null;
    }
}
