/*
 * Steps each of four swappable hull parts (head, belly, gun arm, tech arm) to its next option when
 * the variant has no selector hull mod for that part. Three tables per part share an index: index
 * to weapon id, installed weapon id to next index, and index to selector mod id. Before creation
 * the mod reads the slot's weapon, finds the next index, adds that index's selector mod, and puts
 * that index's weapon into the cleared slot. An empty slot gets a random option instead. After
 * creation, cargo stacks of any of these weapons are removed from the player fleet.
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

public class ls_stompa_swap_ds extends BaseHullMod {

    //head
    public Map<Integer, String> HEAD_SELECTOR = new HashMap();
    {
        // Index to the head weapon. Eye and horn are also the keys of SWITCH_TO_HEAD, so either
        // installed head maps to the other.
        HEAD_SELECTOR.put(0, "ls_stompa_head_eye");
        HEAD_SELECTOR.put(1, "ls_stompa_head_horn");
    }

    /**
     * Eye gives 1 (horn) and horn gives 0 (eye), so each swap alternates the two heads.
     */
    private final Map<String, Integer> SWITCH_TO_HEAD;
    {
        SWITCH_TO_HEAD = new HashMap();
        SWITCH_TO_HEAD.put("ls_stompa_head_eye", 1);
        SWITCH_TO_HEAD.put("ls_stompa_head_horn", 0);
    }

    /**
     * Index to the selector mod recording the chosen head, which blocks further head swaps once
     * present.
     */
    private final Map<Integer, String> HEADSWITCH;
    {
        HEADSWITCH = new HashMap();
        HEADSWITCH.put(0, "ls_selector_stompa_head_eye");
        HEADSWITCH.put(1, "ls_selector_stompa_head_horn");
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
        // Each belly id points one index further, and hanger 4 wraps to bellygun 0.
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
        // Index 2 is grabba_smasha, which SWITCH_TO_GUN_ARM sends back to 0, deffkannon.
        GUN_ARM_SELECTOR.put(0, "ls_deff_arsenal_stompa_deffkannon");
        GUN_ARM_SELECTOR.put(1, "ls_stompa_supa_gatla");
        GUN_ARM_SELECTOR.put(2, "ls_stompa_grabba_smasha");
    }

    private final Map<String, Integer> SWITCH_TO_GUN_ARM;
    {
        SWITCH_TO_GUN_ARM = new HashMap();
        SWITCH_TO_GUN_ARM.put("ls_deff_arsenal_stompa_deffkannon", 1);
        SWITCH_TO_GUN_ARM.put("ls_stompa_supa_gatla", 2);
        SWITCH_TO_GUN_ARM.put("ls_stompa_grabba_smasha", 0);
    }

    private final Map<Integer, String> GUN_ARM_SWITCH;
    {
        GUN_ARM_SWITCH = new HashMap();
        GUN_ARM_SWITCH.put(0, "ls_selector_stompa_arm_deth");
        GUN_ARM_SWITCH.put(1, "ls_selector_stompa_arm_gatla");
        GUN_ARM_SWITCH.put(2, "ls_selector_stompa_arm_grabba");
    }

    //tech_arm
    public Map<Integer, String> TECH_ARM_SELECTOR = new HashMap();
    {
        // The tech arm alternates choppa_ds 0 and lifta_droppa 1.
        TECH_ARM_SELECTOR.put(0, "ls_stompa_choppa_ds");
        TECH_ARM_SELECTOR.put(1, "ls_stompa_lifta_droppa");
    }

    private final Map<String, Integer> SWITCH_TO_TECH_ARM;
    {
        SWITCH_TO_TECH_ARM = new HashMap();
        SWITCH_TO_TECH_ARM.put("ls_stompa_choppa_ds", 1);
        SWITCH_TO_TECH_ARM.put("ls_stompa_lifta_droppa", 0);
    }

    private final Map<Integer, String> TECH_ARM_SWITCH;
    {
        TECH_ARM_SWITCH = new HashMap();
        TECH_ARM_SWITCH.put(0, "ls_selector_stompa_arm_choppa");
        TECH_ARM_SWITCH.put(1, "ls_selector_stompa_arm_lifta");
    }

    /**
     * Slot ids used for every read, clear and install below.
     */
    private final String HeadSlotID = "HEAD";
    private final String BellySlotID = "BELLY";
    private final String GUN_ARM_SlotID = "GUN_ARM";
    private final String TECH_ARM_SlotID = "TECH_ARM";

    /**
     * Works on the variant before the ship exists. Each part is tested and swapped on its own, at
     * most once per call.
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
            // Finding any head selector mod marks the head as already chosen. The bound of 2 comes
            // from SWITCH_TO_HEAD and matches HEADSWITCH.
            if (stats.getVariant().getHullMods().contains(HEADSWITCH.get(i))) {
                toSwitchHead = false;
            }
        }

        for (int i = 0; i < SWITCH_TO_BELLY.size(); i++) {
            // The same test over the five belly selector ids, indices 0 to 4.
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

            // Both conditions must hold to use the lookup. An empty slot or a weapon outside the
            // table falls to a random pick. For example, horn gives 0, so eye and
            // ls_selector_stompa_head_eye are installed.
            if (stats.getVariant().getWeaponSpec(HeadSlotID) != null && SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec(HeadSlotID).getWeaponId()) != null) {
                selected = SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec(HeadSlotID).getWeaponId());
            } else {
                // An index from 0 to size - 1 is drawn, here 0 or 1.
                selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_HEAD.size() - 1);
                random = true;
            }

            // Adding the selector mod is what makes the check loop skip this part on later calls,
            // so the head advances once instead of on every recompute.
            stats.getVariant().addMod(HEADSWITCH.get(selected));
            // Clears the slot so the chosen weapon goes into an empty mount.
            stats.getVariant().clearSlot(HeadSlotID);
            String toInstallHead = HEAD_SELECTOR.get(selected);
            stats.getVariant().addWeapon(HeadSlotID, toInstallHead);

            // Weapon groups are regenerated only on the random path, when the slot had no usable
            // weapon.
            if (random) {
                stats.getVariant().autoGenerateWeaponGroups();
            }
        }

        if (toSwitchBelly) {
            boolean random = false;
            int selected;
            if (stats.getVariant().getWeaponSpec(BellySlotID) != null && SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec(BellySlotID).getWeaponId()) != null) {
                // For example, bellyarmor gives 2, installing belly_lobba with
                // ls_selector_stompa_belly_lobba.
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
                // For example, deffkannon gives 1, so supa_gatla and ls_selector_stompa_arm_gatla
                // go in.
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
                // For example, lifta_droppa gives 0, which puts choppa_ds back with
                // ls_selector_stompa_arm_choppa.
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
     * Acts only on ships with an original owner below zero, where it clears the player's cargo of
     * every weapon that these tables can install.
     */
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        //	This is a hack
        if (ship.getOriginalOwner() < 0) {
            // Each step from sector to stack list is null-checked and an empty list is skipped, so
            // nothing happens without a player fleet with cargo.
            if (Global.getSector() != null && Global.getSector().getPlayerFleet() != null
                    && Global.getSector().getPlayerFleet().getCargo() != null
                    && Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null
                    && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()) {
                for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                    if (s.isWeaponStack()) {
                        // A whole stack is removed when its weapon id is a value in any of the
                        // four selector tables.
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
     * Description placeholder 0 is "A" and 1 is "B". Other indices return null.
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
     * Only hulls whose id starts with "ls_stompa" can take this mod.
     */
    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getHullSpec().getHullId().startsWith("ls_stompa");
    }
}
