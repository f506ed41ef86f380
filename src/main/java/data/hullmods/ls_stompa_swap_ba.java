/*
 * Manages swappable modules in four named weapon slots (head, belly, gun arm, tech arm) on hulls
 * whose id starts with "ls_stompa". Each slot uses three parallel maps. The SELECTOR map turns an
 * index into the weapon to install. The SWITCH_TO map turns the weapon currently in the slot into
 * the next index. The SWITCH map turns an index into the selector hullmod that marks the choice.
 * Before the ship is created, any slot with no marker hullmod is advanced to its next module and
 * marked. After creation, module weapons are stripped from the player fleet's cargo.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;

public class ls_stompa_swap_ba extends BaseHullMod {

	/**
	 * Index to weapon id for the HEAD slot. Keys must run 0..n-1 with no gaps, because callers
	 * look them up by index.
	 */
	public Map<Integer,String> HEAD_SELECTOR = new HashMap<>();
	/**
	 * Weapon id to the index of the next module, which makes a cycle: hat goes to 1 (kannon), and
	 * kannon goes to 0 (hat).
	 */
	private final Map<String,Integer> SWITCH_TO_HEAD;
	/**
	 * Index to the marker hullmod recording which head module is chosen; its size must match
	 * SWITCH_TO_HEAD.
	 */
	private final Map<Integer,String> HEADSWITCH;
	private final String HeadSlotID = "HEAD";

	public Map<Integer,String> BELLY_SELECTOR = new HashMap<>();
	private final Map<String,Integer> SWITCH_TO_BELLY;
	private final Map<Integer,String> BELLYSWITCH;
	private final String BellySlotID = "BELLY";

	public Map<Integer,String> GUN_ARM_SELECTOR = new HashMap<>();
	private final Map<String,Integer> SWITCH_TO_GUN_ARM;
	private final Map<Integer,String> GUN_ARM_SWITCH;
	private final String GUN_ARM_SlotID = "GUN_ARM";
	
	public Map<Integer,String> TECH_ARM_SELECTOR = new HashMap<>();
	private final Map<String,Integer> SWITCH_TO_TECH_ARM;
	private final Map<Integer,String> TECH_ARM_SWITCH;
	private final String TECH_ARM_SlotID = "TECH_ARM";
	
    public ls_stompa_swap_ba() {
		HEAD_SELECTOR.put(0, "ls_stompa_head_hat");
		HEAD_SELECTOR.put(1, "ls_stompa_head_kannon");

		SWITCH_TO_HEAD = new HashMap<>();
		// The cycle depends on each SWITCH_TO value being a valid key in both the SELECTOR and
		// SWITCH maps of the same slot.
		SWITCH_TO_HEAD.put("ls_stompa_head_hat", 1);
		SWITCH_TO_HEAD.put("ls_stompa_head_kannon", 0);

		HEADSWITCH = new HashMap<>();
		HEADSWITCH.put(0, "ls_selector_stompa_head_hat");
		HEADSWITCH.put(1, "ls_selector_stompa_head_krusha");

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
		// Belly cycle: bellygun 1, bellyarmor 2, lobba 3, flamer 4, hanger 0, then back to
		// bellygun.
		SWITCH_TO_BELLY.put("ls_stompa_hanger", 0);

		BELLYSWITCH = new HashMap<>();
		BELLYSWITCH.put(0, "ls_selector_stompa_bellygun");
		BELLYSWITCH.put(1, "ls_selector_stompa_bellyarmor");
		BELLYSWITCH.put(2, "ls_selector_stompa_belly_lobba");
		BELLYSWITCH.put(3, "ls_selector_stompa_belly_flamer");
		BELLYSWITCH.put(4, "ls_selector_stompa_belly_hanger");

		GUN_ARM_SELECTOR.put(0, "ls_deff_arsenal_stompa_deffkannon");
		GUN_ARM_SELECTOR.put(1, "ls_stompa_supa_gatla");
		GUN_ARM_SELECTOR.put(2, "ls_stompa_tri_krusha");
		
		SWITCH_TO_GUN_ARM = new HashMap<>();
		// Gun-arm cycle: deffkannon to gatla, gatla to tri_krusha, tri_krusha back to deffkannon.
		SWITCH_TO_GUN_ARM.put("ls_deff_arsenal_stompa_deffkannon", 1);
		SWITCH_TO_GUN_ARM.put("ls_stompa_supa_gatla", 2);
		SWITCH_TO_GUN_ARM.put("ls_stompa_tri_krusha", 0);
		
		GUN_ARM_SWITCH = new HashMap<>();
		GUN_ARM_SWITCH.put(0, "ls_selector_stompa_arm_deth");
		GUN_ARM_SWITCH.put(1, "ls_selector_stompa_arm_gatla");
		GUN_ARM_SWITCH.put(2, "ls_selector_stompa_arm_krusha");

		TECH_ARM_SELECTOR.put(0, "ls_stompa_choppa_red");
		TECH_ARM_SELECTOR.put(1, "ls_stompa_lifta_droppa");
		
		SWITCH_TO_TECH_ARM = new HashMap<>();
		SWITCH_TO_TECH_ARM.put("ls_stompa_choppa_red", 1);
		SWITCH_TO_TECH_ARM.put("ls_stompa_lifta_droppa", 0);
		
		TECH_ARM_SWITCH = new HashMap<>();
		TECH_ARM_SWITCH.put(0, "ls_selector_stompa_arm_choppa");
		TECH_ARM_SWITCH.put(1, "ls_selector_stompa_arm_lifta");
    }
	
	@Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
		boolean toSwitchHead = true;
		boolean toSwitchBelly = true;
		boolean toSwitchGUN_ARM = true;
		boolean toSwitchTECH_ARM = true;
		
		// Checks index 0 to size-1 against the marker hullmods. Any marker already on the variant
		// means this slot is already chosen, and it is left untouched.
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
		
		if (toSwitchHead) {
			boolean random = false;
			int selected;
				// If the slot's weapon is a known module, take the next index in the cycle.
				// Otherwise, for an empty slot or a foreign weapon, pick a random index from the
				// map's range.
				if (stats.getVariant().getWeaponSpec(HeadSlotID) != null && SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec(HeadSlotID).getWeaponId()) != null) {
					selected = SWITCH_TO_HEAD.get(stats.getVariant().getWeaponSpec(HeadSlotID).getWeaponId());
				} else {
					selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_HEAD.size()-1);
				random = true;
			}
				
			// Adds the marker first, so the next pass sees this slot as already chosen and does
			// not cycle it again.
			stats.getVariant().addMod(HEADSWITCH.get(selected));
			stats.getVariant().clearSlot(HeadSlotID);
			String toInstallHead = HEAD_SELECTOR.get(selected);
			stats.getVariant().addWeapon(HeadSlotID, toInstallHead);

			// Weapon groups are rebuilt only after a random pick. A deliberate cycle keeps the
			// existing groups.
			if (random) {
				stats.getVariant().autoGenerateWeaponGroups();
			}
		}
		
		if (toSwitchBelly) {
			boolean random = false;
			int selected;

			// Worked example: a belly slot holding "ls_stompa_belly_lobba" maps to 3. That adds
			// "ls_selector_stompa_belly_flamer" and installs "ls_stompa_belly_flamer".
			if (stats.getVariant().getWeaponSpec(BellySlotID) != null && SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec(BellySlotID).getWeaponId()) != null) {
				selected = SWITCH_TO_BELLY.get(stats.getVariant().getWeaponSpec(BellySlotID).getWeaponId());
			} else {
				selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_BELLY.size()-1);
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
				selected = SWITCH_TO_GUN_ARM.get(stats.getVariant().getWeaponSpec(GUN_ARM_SlotID).getWeaponId());
			} else {
				selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_GUN_ARM.size()-1);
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
				selected = SWITCH_TO_TECH_ARM.get(stats.getVariant().getWeaponSpec(TECH_ARM_SlotID).getWeaponId());
			} else {
				selected = MathUtils.getRandomNumberInRange(0, SWITCH_TO_TECH_ARM.size()-1);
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
	
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Runs only for ships whose original owner is negative. It walks a copy of the cargo
        // stacks, so removing a stack does not disturb the loop. Every weapon stack whose id is
        // any module weapon from the four SELECTOR maps is removed. The isWeaponStack test runs
        // first, so non-weapon stacks never reach getWeaponSpecIfWeapon.
        if (ship.getOriginalOwner() < 0) {
            if (Global.getSector() != null && Global.getSector().getPlayerFleet() != null) {
                if (Global.getSector().getPlayerFleet().getCargo() != null) {
                    if (Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()) {
                        for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                            if (s.isWeaponStack()
                            && (HEAD_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                            || BELLY_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                            || GUN_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId())
                            || TECH_ARM_SELECTOR.containsValue(s.getWeaponSpecIfWeapon().getWeaponId()))) {
                                Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                            }
                        }
                    }
                }
            }
        }
    }
	
	@Override
	public String getDescriptionParam(int index, HullSize hullSize) {
		// Fixed labels for the description's two parameters; any other index returns null.
		if (index == 0) return "A";
		if (index == 1) return "B";
		return null;
	}
	
	@Override
	public boolean isApplicableToShip(ShipAPI ship) {
		// Only hulls whose id starts with "ls_stompa" can take this hullmod, since only they are
		// expected to have the four named slots.
		return ship.getHullSpec().getHullId().startsWith("ls_stompa");
	}

}
