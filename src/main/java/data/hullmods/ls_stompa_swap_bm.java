/*
 * Advances each of a hull's four swappable parts (head, belly, gun arm, tech arm) to its next
 * option, but only when that part carries no selector hull mod yet. Each part has three tables
 * that share one index: index to weapon id, current weapon id to next index, and index to selector
 * hull mod id. Before ship creation the variant is checked for the part's selector mods. If none
 * is found, the slot's weapon picks the next index, that index's selector mod is added and its
 * weapon is installed. After creation, weapon stacks with any of these weapon ids are removed from
 * the player fleet's cargo.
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

public class ls_stompa_swap_bm extends BaseHullMod {

    //head
    public Map<Integer, String> HEAD_SELECTOR = new HashMap();
    {
        // Index to the weapon installed in HEAD. These ids are also among those whose cargo stacks
        // are removed after creation.
        HEAD_SELECTOR.put(0, "ls_stompa_head_eye_bm");
        HEAD_SELECTOR.put(1, "ls_stompa_head_missile");
    }

    /**
     * Maps the weapon now in HEAD to the index that replaces it, so the two heads alternate; any
     * other weapon takes the random branch.
     */
    private final Map<String, Integer> SWITCH_TO_HEAD;
    {
        SWITCH_TO_HEAD = new HashMap();
        SWITCH_TO_HEAD.put("ls_stompa_head_eye_bm", 1);
        SWITCH_TO_HEAD.put("ls_stompa_head_missile", 0);
    }

    /**
     * Index to the selector mod that records which head was chosen. Its presence on the variant
     * stops further head swaps.
     */
    private final Map<Integer, String> HEADSWITCH;
    {
        HEADSWITCH = new HashMap();
        HEADSWITCH.put(0, "ls_selector_stompa_head_eye");
        HEADSWITCH.put(1, "ls_selector_stompa_head_missile");
    }

    //belly
    public Map<Integer, String> BELLY_SELECTOR = new HashMap();
    {
        BELLY_SELECTOR.put(0, "ls_stompa_bellygun");
        BELLY_SELECTOR.put(1, "ls_stompa_bellyarmor");
        BELLY_SELECTOR.put(2, "ls_stompa_belly_lobba");
        BELLY_SELECTOR.put(3, "ls_stompa_belly_flamer");
        BELLY_SELECTOR.put(4, "ls_stompa_hanger");
    }

    private final Map<String, Integer> SWITCH_TO_BELLY;
    {
        SWITCH_TO_BELLY = new HashMap();
        // Each belly id points to the index after its own and wraps at the end: bellygun 0 to 1,
        // bellyarmor 1 to 2, and so on up to hanger 4, which goes back to 0.
        SWITCH_TO_BELLY.put("ls_stompa_bellygun", 1);
        SWITCH_TO_BELLY.put("ls_stompa_bellyarmor", 2);
        SWITCH_TO_BELLY.put("ls_stompa_belly_lobba", 3);
        SWITCH_TO_BELLY.put("ls_stompa_belly_flamer", 4);
        SWITCH_TO_BELLY.put("ls_stompa_hanger", 0);
    }

    private final Map<Integer, String> BELLYSWITCH;
    {
        BELLYSWITCH = new HashMap();
        BELLYSWITCH.put(0, "ls_selector_stompa_bellygun");
        BELLYSWITCH.put(1, "ls_selector_stompa_bellyarmor");
        BELLYSWITCH.put(2, "ls_selector_stompa_belly_lobba");
        BELLYSWITCH.put(3, "ls_selector_stompa_belly_flamer");
        BELLYSWITCH.put(4, "ls_selector_stompa_belly_hanger");
    }

    //GUN_ARM
    public Map<Integer, String> GUN_ARM_SELECTOR = new HashMap();
    {
        GUN_ARM_SELECTOR.put(0, "ls_deff_arsenal_stompa_deffkannon");
        GUN_ARM_SELECTOR.put(1, "ls_stompa_supa_gatla");
        GUN_ARM_SELECTOR.put(2, "ls_stompa_snazzkannon");
    }

    private final Map<String, Integer> SWITCH_TO_GUN_ARM;
    {
        SWITCH_TO_GUN_ARM = new HashMap();
        // The gun arm cycles deffkannon 0 to gatla 1 to snazzkannon 2, then back to deffkannon.
        SWITCH_TO_GUN_ARM.put("ls_deff_arsenal_stompa_deffkannon", 1);
        SWITCH_TO_GUN_ARM.put("ls_stompa_supa_gatla", 2);
        SWITCH_TO_GUN_ARM.put("ls_stompa_snazzkannon", 0);
    }

    private final Map<Integer, String> GUN_ARM_SWITCH;
    {
        GUN_ARM_SWITCH = new HashMap();
        GUN_ARM_SWITCH.put(0, "ls_selector_stompa_arm_deth");
        GUN_ARM_SWITCH.put(1, "ls_selector_stompa_arm_gatla");
        GUN_ARM_SWITCH.put(2, "ls_selector_stompa_arm_snazz");
    }

    //tech_arm
    public Map<Integer, String> TECH_ARM_SELECTOR = new HashMap();
    {
        TECH_ARM_SELECTOR.put(0, "ls_stompa_choppa_bm");
        TECH_ARM_SELECTOR.put(1, "ls_stompa_lifta_droppa");
    }

    private final Map<String, Integer> SWITCH_TO_TECH_ARM;
    {
        SWITCH_TO_TECH_ARM = new HashMap();
        // With two options the tech arm alternates between choppa_bm 0 and lifta_droppa 1.
        SWITCH_TO_TECH_ARM.put("ls_stompa_choppa_bm", 1);
        SWITCH_TO_TECH_ARM.put("ls_stompa_lifta_droppa", 0);
    }

    private final Map<Integer, String> TECH_ARM_SWITCH;
    {
        TECH_ARM_SWITCH = new HashMap();
        TECH_ARM_SWITCH.put(0, "ls_selector_stompa_arm_choppa");
        TECH_ARM_SWITCH.put(1, "ls_selector_stompa_arm_lifta");
    }

    /**
     * Slot ids used for every lookup, clear and install below.
     */
    private final String HeadSlotID = "HEAD";
    private final String BellySlotID = "BELLY";
    private final String GUN_ARM_SlotID = "GUN_ARM";
    private final String TECH_ARM_SlotID = "TECH_ARM";

    /**
     * Edits the variant before the ship is built. Each part is decided on its own and is swapped
     * at most once per call.
     */
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        //head
        boolean toSwitchHead = true;
        //belly
        boolean toSwitchBelly = true;
        //GUN_ARM
        boolean toSwitchGUN_ARM = true;
        //tech_arm
        boolean toSwitchTECH_ARM = true;

        //check dont switch
        for (int i = 0; i < SWITCH_TO_HEAD.size(); i++) {
            // A selector mod already present for this part means the head stays as it is. The loop
            // bound comes from SWITCH_TO_HEAD, and both tables have two entries, so every
            // HEADSWITCH id is tested.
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

        //actually switch the switches
        if (toSwitchHead) {
            boolean random = false;
            int selected;

            // The null check sends an unmapped head weapon to the random branch. For example,
            // "ls_stompa_head_eye_bm" gives 1, which installs the missile head and its selector mod.
            if (stats.getVariant().getWeaponSpec(HeadSlotID) != null && SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec(HeadSlotID).getWeaponId()) != null) {
                selected = SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec(HeadSlotID).getWeaponId());
            } else {
                // Picks an index from 0 to size - 1, here 0 or 1.
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_HEAD.size() - 1);
                random = true;
            }

            // The selector mod is added along with the weapon, so on the next call the check loop
            // skips the head and it does not advance again each time the variant is recomputed.
            stats.getVariant().addMod(HEADSWITCH.get(selected));
            stats.getVariant().clearSlot(HeadSlotID);
            String toInstallHead = HEAD_SELECTOR.get(selected);
            stats.getVariant().addWeapon(HeadSlotID, toInstallHead);

            // Weapon groups are rebuilt only after a random pick, that is, when the slot held no
            // usable weapon.
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }

        if (toSwitchBelly) {
            boolean random = false;
            int selected;
            if (stats.getVariant().getWeaponSpec(BellySlotID) != null && SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec(BellySlotID).getWeaponId()) != null) {
                // For example, belly_lobba gives 3, so flamer and ls_selector_stompa_belly_flamer
                // are installed.
                selected = SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec(BellySlotID).getWeaponId());
            } else {
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_BELLY.size() - 1);
                random = true;
            }

            stats.getVariant().addMod(BELLYSWITCH.get(selected));
            stats.getVariant().clearSlot(BellySlotID);
            String toInstallBELLY = BELLY_SELECTOR.get(selected);
            stats.getVariant().addWeapon(BellySlotID, toInstallBELLY);

            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }

        if (toSwitchGUN_ARM) {
            boolean random = false;
            int selected;
            if (stats.getVariant().getWeaponSpec(GUN_ARM_SlotID) != null && SWITCH_TO_GUN_ARM.get(stats.getVariant().getWeaponSpec(GUN_ARM_SlotID).getWeaponId()) != null) {
                // For example, supa_gatla gives 2, which installs snazzkannon with
                // ls_selector_stompa_arm_snazz.
                selected = SWITCH_TO_GUN_ARM.get(stats.getVariant().getWeaponSpec(GUN_ARM_SlotID).getWeaponId());
            } else {
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_GUN_ARM.size() - 1);
                random = true;
            }

            stats.getVariant().addMod(GUN_ARM_SWITCH.get(selected));
            stats.getVariant().clearSlot(GUN_ARM_SlotID);
            String toInstallGUN_ARM = GUN_ARM_SELECTOR.get(selected);
            stats.getVariant().addWeapon(GUN_ARM_SlotID, toInstallGUN_ARM);

            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }

        if (toSwitchTECH_ARM) {
            boolean random = false;
            int selected;
            if (stats.getVariant().getWeaponSpec(TECH_ARM_SlotID) != null && SWITCH_TO_TECH_ARM.get(stats.getVariant().getWeaponSpec(TECH_ARM_SlotID).getWeaponId()) != null) {
                // For example, choppa_bm gives 1, so lifta_droppa replaces it and
                // ls_selector_stompa_arm_lifta is added.
                selected = SWITCH_TO_TECH_ARM.get(stats.getVariant().getWeaponSpec(TECH_ARM_SlotID).getWeaponId());
            } else {
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_TECH_ARM.size() - 1);
                random = true;
            }

            stats.getVariant().addMod(TECH_ARM_SWITCH.get(selected));
            stats.getVariant().clearSlot(TECH_ARM_SlotID);
            String toInstallTECH_ARM = TECH_ARM_SELECTOR.get(selected);
            stats.getVariant().addWeapon(TECH_ARM_SlotID, toInstallTECH_ARM);

            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }
    }

    /**
     * Runs only for ships whose original owner is below zero.
     */
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        //	This is a hack
        if (ship.getOriginalOwner() < 0) {
            // Every link from the sector to the stack list is null-checked, and an empty list
            // skips the loop, so nothing happens without a sector, player fleet or cargo.
            if (Global.getSector() != null && Global.getSector().getPlayerFleet() != null
                    && Global.getSector().getPlayerFleet().getCargo() != null
                    && Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null
                    && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()) {
                for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                    if (s.isWeaponStack()) {
                        // A stack goes when its weapon id is any option of any part, and the whole
                        // stack is removed whatever its size.
                        if (HEAD_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId()) || BELLY_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                                || GUN_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId()) || TECH_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())) {
                            Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills description placeholders: "A" for index 0, "B" for index 1, null for any other index.
     */
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) {
            return "A";
        }
        if (index == 1) {
            return "B";
        }
        return null;
    }

    /**
     * Allows the mod only on hulls whose id starts with "ls_stompa".
     */
    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getHullSpec().getHullId().startsWith("ls_stompa");
    }
}
