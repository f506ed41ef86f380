/*
 * Does the same slot bookkeeping for the go set of stompa weapons. For each of HEAD, BELLY,
 * GUN_ARM and TECH_ARM, a weapon table, a next-index cycle table and a selector-hullmod table
 * share the same indices. Before ship creation, a slot lacking any of its selectors receives the
 * selector and weapon for either the cycled index or a random index. After creation, ships with a
 * negative original owner trigger removal of these slot weapons from the player fleet's cargo.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;

/**
 * Hullmod whose tables hold the go weapon set; the belly tables match the es set entry for entry.
 */
public class ls_stompa_swap_go extends BaseHullMod {

    /**
     * Head index to weapon id: 0 is horn_go and 1 is eye_go.
     */
    public Map<Integer, String> HEAD_SELECTOR = new HashMap<>();
    /**
     * Next-index cycle for heads: horn_go maps to 1 (eye_go) and eye_go maps back to 0 (horn_go).
     */
    private final Map<String, Integer> SWITCH_TO_HEAD;
    /**
     * Head selectors by index. The horn selector id also appears in the es tables, but here it is
     * tied to index 0 and horn_go.
     */
    private final Map<Integer, String> HEADSWITCH;
    public Map<Integer, String> BELLY_SELECTOR;
    /**
     * Belly cycle of five: bellygun to 1, bellyarmor to 2, lobba to 3, flamer to 4, and hanger
     * wraps to 0.
     */
    private final Map<String, Integer> SWITCH_TO_BELLY;
    private final Map<Integer, String> BELLYSWITCH;
    public Map<Integer, String> GUN_ARM_SELECTOR;
    /**
     * Gun arm toggle: choppa_right maps to 1 (shredda) and shredda maps back to 0.
     */
    private final Map<String, Integer> SWITCH_TO_GUN_ARM;
    private final Map<Integer, String> GUN_ARM_SWITCH;
    public Map<Integer, String> TECH_ARM_SELECTOR;
    /**
     * Tech arm toggle: choppa_red maps to 1 (klaw_go) and klaw_go maps back to 0. choppa_red and
     * its selector id are the same as in the es tables.
     */
    private final Map<String, Integer> SWITCH_TO_TECH_ARM;
    private final Map<Integer, String> TECH_ARM_SWITCH;
    /**
     * Slot ids with the same names as the literals used in the variant calls.
     */
    private final String HeadSlotID;
    private final String BellySlotID;
    private final String GUN_ARM_SlotID;
    private final String TECH_ARM_SlotID;


    /**
     * All three maps of a slot must have equal size with keys 0 to n-1, since the scan and the
     * install step look up the same index in each of them.
     */
    public ls_stompa_swap_go() {
        //Головы
        HEAD_SELECTOR.put(0, "ls_stompa_head_horn_go");
        HEAD_SELECTOR.put(1, "ls_stompa_head_eye_go");
        SWITCH_TO_HEAD = new HashMap<>();
        SWITCH_TO_HEAD.put("ls_stompa_head_horn_go", 1);
        SWITCH_TO_HEAD.put("ls_stompa_head_eye_go", 0);
        HEADSWITCH = new HashMap<>();
        HEADSWITCH.put(0, "ls_selector_stompa_head_horn");
        HEADSWITCH.put(1, "ls_selector_stompa_head_eye_go");

        //Брюхо
        BELLY_SELECTOR = new HashMap<>();
        BELLY_SELECTOR.put(0, "ls_stompa_bellygun");
        BELLY_SELECTOR.put(1, "ls_stompa_bellyarmor");
        BELLY_SELECTOR.put(2, "ls_stompa_belly_lobba");
        BELLY_SELECTOR.put(3, "ls_stompa_belly_flamer");
        BELLY_SELECTOR.put(4, "ls_stompa_hanger");
        SWITCH_TO_BELLY = new HashMap<>();
        SWITCH_TO_BELLY.put("ls_stompa_bellygun", 1);
        SWITCH_TO_BELLY.put("ls_stompa_bellyarmor", 2);
        SWITCH_TO_BELLY.put("ls_stompa_belly_lobba", 3);
        SWITCH_TO_BELLY.put("ls_stompa_belly_flamer", 4);
        SWITCH_TO_BELLY.put("ls_stompa_hanger", 0);
        BELLYSWITCH = new HashMap<>();
        BELLYSWITCH.put(0, "ls_selector_stompa_bellygun");
        BELLYSWITCH.put(1, "ls_selector_stompa_bellyarmor");
        BELLYSWITCH.put(2, "ls_selector_stompa_belly_lobba");
        BELLYSWITCH.put(3, "ls_selector_stompa_belly_flamer");
        BELLYSWITCH.put(4, "ls_selector_stompa_belly_hanger");

        //Оружейная рука
        GUN_ARM_SELECTOR = new HashMap<>();
        GUN_ARM_SELECTOR.put(0, "ls_stompa_choppa_right");
        GUN_ARM_SELECTOR.put(1, "ls_stompa_shredda");
        SWITCH_TO_GUN_ARM = new HashMap<>();
        SWITCH_TO_GUN_ARM.put("ls_stompa_choppa_right", 1);
        SWITCH_TO_GUN_ARM.put("ls_stompa_shredda", 0);
        GUN_ARM_SWITCH = new HashMap<>();
        GUN_ARM_SWITCH.put(0, "ls_selector_stompa_arm_choppa_r");
        GUN_ARM_SWITCH.put(1, "ls_selector_stompa_arm_shredda");

        //Тех рука, ГО
        TECH_ARM_SELECTOR = new HashMap<>();
        TECH_ARM_SELECTOR.put(0, "ls_stompa_choppa_red");
        TECH_ARM_SELECTOR.put(1, "ls_stompa_klaw_go");
        SWITCH_TO_TECH_ARM = new HashMap<>();
        SWITCH_TO_TECH_ARM.put("ls_stompa_choppa_red", 1);
        SWITCH_TO_TECH_ARM.put("ls_stompa_klaw_go", 0);
        TECH_ARM_SWITCH = new HashMap<>();
        TECH_ARM_SWITCH.put(0, "ls_selector_stompa_arm_choppa");
        TECH_ARM_SWITCH.put(1, "ls_selector_stompa_arm_klaw");

        //Слоты
        HeadSlotID = "HEAD";
        BellySlotID = "BELLY";
        GUN_ARM_SlotID = "GUN_ARM";
        TECH_ARM_SlotID = "TECH_ARM";
    }


    /**
     * Phase one checks each slot for any of its selector hullmods. Phase two fills only the slots
     * that have none, so a slot already carrying a selector keeps its weapon.
     */
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        boolean toSwitchHead = true;
        boolean toSwitchBelly = true;
        boolean toSwitchGUN_ARM = true;
        boolean toSwitchTECH_ARM = true;

        // Loop bound comes from the cycle map's size, so HEADSWITCH must hold every index below
        // it.
        for (int i = 0; i < SWITCH_TO_HEAD.size(); i++) {
            if (stats.getVariant().getHullMods().contains(HEADSWITCH.get(i))) {
                toSwitchHead = false;
            }
        }
        for (int i = 0; i < SWITCH_TO_BELLY.size(); i++) {
            if (stats.getVariant().getHullMods().contains(BELLYSWITCH.get(i))) {
                toSwitchBelly = false;
            }
        }
        for (int i = 0; i < SWITCH_TO_GUN_ARM.size(); i++) {
            if (stats.getVariant().getHullMods().contains(GUN_ARM_SWITCH.get(i))) {
                toSwitchGUN_ARM = false;
            }
        }
        for (int i = 0; i < SWITCH_TO_TECH_ARM.size(); i++) {
            if (stats.getVariant().getHullMods().contains(TECH_ARM_SWITCH.get(i))) {
                toSwitchTECH_ARM = false;
            }
        }


        // For each slot without a selector hullmod, add the selector and install the matching weapon
        if (toSwitchHead) {
            boolean random = false;
            int selected;
            // Mounted horn_go gives selected 1: the eye_go selector is added and eye_go installed.
            // An empty slot or an unknown weapon makes the pick random.
            if (stats.getVariant().getWeaponSpec("HEAD") != null && SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec("HEAD").getWeaponId()) != null) {
                selected = SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec("HEAD").getWeaponId());
            } else {
                // Random index from 0 to size minus 1, so 0 or 1 for heads.
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_HEAD.size() - 1);
                random = true;
            }
            // Once added, the selector stops the head slot from being changed again on a later
            // pass.
            stats.getVariant().addMod(HEADSWITCH.get(selected));
            // Clearing before adding replaces the old weapon rather than stacking on it.
            stats.getVariant().clearSlot("HEAD");
            String toInstallHead = HEAD_SELECTOR.get(selected);
            stats.getVariant().addWeapon("HEAD", toInstallHead);
            // Weapon groups are regenerated only after a random pick.
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }
        if (toSwitchBelly) {
            boolean random = false;
            int selected;
            // With flamer mounted, selected is 4, so the hanger and its belly_hanger selector are
            // installed; a random pick ranges over 0 to 4.
            if (stats.getVariant().getWeaponSpec("BELLY") != null && SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec("BELLY").getWeaponId()) != null) {
                selected = SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec("BELLY").getWeaponId());
            } else {
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_BELLY.size() - 1);
                random = true;
            }
            stats.getVariant().addMod(BELLYSWITCH.get(selected));
            stats.getVariant().clearSlot("BELLY");
            String toInstallBELLY = BELLY_SELECTOR.get(selected);
            stats.getVariant().addWeapon("BELLY", toInstallBELLY);
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }
        if (toSwitchGUN_ARM) {
            boolean random = false;
            int selected;
            // With choppa_right mounted, selected is 1, so shredda goes in with its selector.
            if (stats.getVariant().getWeaponSpec("GUN_ARM") != null && SWITCH_TO_GUN_ARM.get(stats.getVariant().getWeaponSpec("GUN_ARM").getWeaponId()) != null) {
                selected = SWITCH_TO_GUN_ARM.get(stats.getVariant().getWeaponSpec("GUN_ARM").getWeaponId());
            } else {
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_GUN_ARM.size() - 1);
                random = true;
            }
            stats.getVariant().addMod(GUN_ARM_SWITCH.get(selected));
            stats.getVariant().clearSlot("GUN_ARM");
            String toInstallGUN_ARM = GUN_ARM_SELECTOR.get(selected);
            stats.getVariant().addWeapon("GUN_ARM", toInstallGUN_ARM);
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }
        if (toSwitchTECH_ARM) {
            boolean random = false;
            int selected;
            // With klaw_go mounted, selected is 0, so choppa_red returns.
            if (stats.getVariant().getWeaponSpec("TECH_ARM") != null && SWITCH_TO_TECH_ARM.get(stats.getVariant().getWeaponSpec("TECH_ARM").getWeaponId()) != null) {
                selected = SWITCH_TO_TECH_ARM.get(stats.getVariant().getWeaponSpec("TECH_ARM").getWeaponId());
            } else {
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_TECH_ARM.size() - 1);
                random = true;
            }
            stats.getVariant().addMod(TECH_ARM_SWITCH.get(selected));
            stats.getVariant().clearSlot("TECH_ARM");
            String toInstallTECH_ARM = TECH_ARM_SELECTOR.get(selected);
            stats.getVariant().addWeapon("TECH_ARM", toInstallTECH_ARM);
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Runs only for a ship with a negative original owner, and only when the sector, player
        // fleet and cargo exist and the cargo holds at least one stack.
        if ((ship.getOriginalOwner() < 0) && (Global.getSector() != null) && (Global.getSector().getPlayerFleet() != null)
                && (Global.getSector().getPlayerFleet().getCargo() != null) && (Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null)
                && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()) {
            for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                // Weapon stacks only; a weapon from any of the four slot tables matches,
                // regardless of which slot it belongs to.
                if (s.isWeaponStack() && (HEAD_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                        || BELLY_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                        || GUN_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                        || TECH_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId()))) {
                    // Removes the entire stack at once.
                    Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                }
            }
        }
    }


    /**
     * Placeholder 0 is A and placeholder 1 is B; other indices give null.
     */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "A";
        else if (index == 1) return "B";
        return null;
    }

    /**
     * Applies to every hull whose id starts with ls_stompa.
     */
    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getHullSpec().getHullId().startsWith("ls_stompa");
    }

}
