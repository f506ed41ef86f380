/*
 * Keeps each of the four swappable slots (HEAD, BELLY, GUN_ARM, TECH_ARM) on an ls_stompa hull
 * tied to a matching selector hullmod. Each slot has three maps that share indices: index to
 * weapon id, weapon id to the next index in a cycle, and index to selector hullmod id. Before ship
 * creation, any slot without its selector gets one, and the weapon of the same index is mounted.
 * That weapon is either the next one in the cycle after the current weapon or a random one. After
 * creation, for ships whose original owner is negative, stacks of these slot weapons are removed
 * from the player fleet's cargo.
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
 * Hullmod for the es set of slot weapons; the constructor fills all tables, and the hook methods
 * below only read them.
 */
public class ls_stompa_swap_es extends BaseHullMod {

    /**
     * Head index to weapon id; the same index picks the matching selector hullmod in HEADSWITCH.
     */
    public Map<Integer, String> HEAD_SELECTOR = new HashMap<>();
    /**
     * Weapon id to the index of the next head weapon, so each swap moves to the other head: burna
     * maps to 1 (horn_red) and horn_red maps back to 0 (burna). Its size also bounds the selector
     * scan and the random pick.
     */
    private final Map<String, Integer> SWITCH_TO_HEAD;
    /**
     * Index to the selector hullmod whose presence marks the head slot as already settled.
     */
    private final Map<Integer, String> HEADSWITCH;
    public Map<Integer, String> BELLY_SELECTOR;
    /**
     * Five-step belly cycle: bellygun goes to 1 (bellyarmor), bellyarmor to 2 (lobba), lobba to 3
     * (flamer), flamer to 4 (hanger), and hanger wraps back to 0.
     */
    private final Map<String, Integer> SWITCH_TO_BELLY;
    private final Map<Integer, String> BELLYSWITCH;
    public Map<Integer, String> GUN_ARM_SELECTOR;
    /**
     * Three-step gun arm cycle: deffkannon goes to 1 (supa_gatla), supa_gatla to 2 (splasha), and
     * splasha wraps back to 0.
     */
    private final Map<String, Integer> SWITCH_TO_GUN_ARM;
    private final Map<Integer, String> GUN_ARM_SWITCH;
    public Map<Integer, String> TECH_ARM_SELECTOR;
    /**
     * Tech arm toggles between choppa_red and lifta_droppa: each maps to the other's index.
     */
    private final Map<String, Integer> SWITCH_TO_TECH_ARM;
    private final Map<Integer, String> TECH_ARM_SWITCH;
    /**
     * Slot ids hold the same names as the string literals passed to the variant calls.
     */
    private final String HeadSlotID;
    private final String BellySlotID;
    private final String GUN_ARM_SlotID;
    private final String TECH_ARM_SlotID;


    /**
     * For each slot, the three maps must have equal sizes and indices 0 to n-1. The scan loops
     * index the selector map using the size of the cycle map, and a chosen index is looked up in
     * both the selector map and the weapon map.
     */
    public ls_stompa_swap_es() {
        //Головы
        HEAD_SELECTOR.put(0, "ls_stompa_head_burna");
        HEAD_SELECTOR.put(1, "ls_stompa_head_horn_red");
        SWITCH_TO_HEAD = new HashMap<>();
        SWITCH_TO_HEAD.put("ls_stompa_head_burna", 1);
        SWITCH_TO_HEAD.put("ls_stompa_head_horn_red", 0);
        HEADSWITCH = new HashMap<>();
        HEADSWITCH.put(0, "ls_selector_stompa_head_burna");
        HEADSWITCH.put(1, "ls_selector_stompa_head_horn");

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
        GUN_ARM_SELECTOR.put(0, "ls_deff_arsenal_stompa_deffkannon");
        GUN_ARM_SELECTOR.put(1, "ls_stompa_supa_gatla");
        GUN_ARM_SELECTOR.put(2, "ls_stompa_splasha");
        SWITCH_TO_GUN_ARM = new HashMap<>();
        SWITCH_TO_GUN_ARM.put("ls_deff_arsenal_stompa_deffkannon", 1);
        SWITCH_TO_GUN_ARM.put("ls_stompa_supa_gatla", 2);
        SWITCH_TO_GUN_ARM.put("ls_stompa_splasha", 0);
        GUN_ARM_SWITCH = new HashMap<>();
        GUN_ARM_SWITCH.put(0, "ls_selector_stompa_arm_deth");
        GUN_ARM_SWITCH.put(1, "ls_selector_stompa_arm_gatla");
        GUN_ARM_SWITCH.put(2, "ls_selector_stompa_arm_splasha");

        //Тех рука, Эс
        TECH_ARM_SELECTOR = new HashMap<>();
        TECH_ARM_SELECTOR.put(0, "ls_stompa_choppa_red");
        TECH_ARM_SELECTOR.put(1, "ls_stompa_lifta_droppa");
        SWITCH_TO_TECH_ARM = new HashMap<>();
        SWITCH_TO_TECH_ARM.put("ls_stompa_choppa_red", 1);
        SWITCH_TO_TECH_ARM.put("ls_stompa_lifta_droppa", 0);
        TECH_ARM_SWITCH = new HashMap<>();
        TECH_ARM_SWITCH.put(0, "ls_selector_stompa_arm_choppa");
        TECH_ARM_SWITCH.put(1, "ls_selector_stompa_arm_lifta");

        //Слоты
        HeadSlotID = "HEAD";
        BellySlotID = "BELLY";
        GUN_ARM_SlotID = "GUN_ARM";
        TECH_ARM_SlotID = "TECH_ARM";
    }


    /**
     * Works in two phases. It first scans the variant's hullmods for any selector of each slot.
     * Then, for each slot with none, it picks an index, adds that selector and replaces the slot's
     * weapon. A slot that already has a selector is left exactly as it is.
     */
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        boolean toSwitchHead = true;
        boolean toSwitchBelly = true;
        boolean toSwitchGUN_ARM = true;
        boolean toSwitchTECH_ARM = true;

        // Any one of the head selectors clears the flag.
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
            // A mounted weapon that is in the cycle gives the next index: with burna mounted,
            // selected is 1, so the horn selector is added and horn_red installed. An empty slot
            // or a weapon not in the table falls through to the random branch.
            if (stats.getVariant().getWeaponSpec("HEAD") != null && SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec("HEAD").getWeaponId()) != null) {
                selected = SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec("HEAD").getWeaponId());
            } else {
                // Random index over the whole table, here 0 or 1; the flag records that weapon
                // groups need rebuilding.
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_HEAD.size() - 1);
                random = true;
            }
            // With the selector present, a later pass over this variant finds it in the scan and
            // leaves the slot alone.
            stats.getVariant().addMod(HEADSWITCH.get(selected));
            // Clearing first means the new weapon replaces whatever was mounted, including a
            // weapon unknown to the table.
            stats.getVariant().clearSlot("HEAD");
            String toInstallHead = HEAD_SELECTOR.get(selected);
            stats.getVariant().addWeapon("HEAD", toInstallHead);
            // Groups are regenerated only after a random pick; a cycled pick keeps the variant's
            // current groups.
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }
        if (toSwitchBelly) {
            boolean random = false;
            int selected;
            // Same steps as the head: with bellyarmor mounted, selected is 2, so lobba and its
            // selector go in. A random pick ranges over 0 to 4.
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
            // With splasha mounted, selected wraps to 0 and the deffkannon is installed.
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
            // With lifta_droppa mounted, selected is 0 and choppa_red goes back in.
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
        // Acts only when the ship's original owner is negative and the player fleet has a cargo
        // with at least one stack. Each check guards the chained calls that follow it.
        if ((ship.getOriginalOwner() < 0) && (Global.getSector() != null) && (Global.getSector().getPlayerFleet() != null)
                && (Global.getSector().getPlayerFleet().getCargo() != null) && (Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null)
                && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()) {
            for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                // Non-weapon stacks are rejected before getWeaponSpecIfWeapon is read. A weapon
                // matches if it appears among the values of any of the four tables, whichever slot
                // it belongs to.
                if (s.isWeaponStack() && (HEAD_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                        || BELLY_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                        || GUN_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                        || TECH_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId()))) {
                    // The whole stack is removed, whatever its quantity.
                    Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                }
            }
        }
    }


    /**
     * Supplies description placeholders: index 0 gives A, index 1 gives B, any other index gives
     * null.
     */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "A";
        else if (index == 1) return "B";
        return null;
    }

    /**
     * Allowed on any hull whose id starts with ls_stompa.
     */
    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getHullSpec().getHullId().startsWith("ls_stompa");
    }

}
