/*
 * Cancels the ship's ballistic and beam range bonuses for weapons tagged ls_melee, except on
 * decorative mounts. Each of the three methods offsets one part of the bonus: percent, multiplier
 * or flat.
 */
package data.utils;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponRangeModifier;

public class ls_melee_range_modifier implements WeaponRangeModifier {
	public ls_melee_range_modifier() {
	}
	@Override
	public float getWeaponRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
		// Returns minus the sum of the ship's ballistic and beam percent bonuses.
		if (weapon.getSpec().hasTag("ls_melee")&&weapon.getSpec().getMountType()!= WeaponAPI.WeaponType.DECORATIVE) return -ship.getMutableStats().getBallisticWeaponRangeBonus().getPercentMod()-ship.getMutableStats().getBeamWeaponRangeBonus().getPercentMod();
		return 0f;
	}
	@Override
	public float getWeaponRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
		if (weapon.getSpec().hasTag("ls_melee")&&weapon.getSpec().getMountType()!= WeaponAPI.WeaponType.DECORATIVE) {
			// This is the product of both multipliers, and returning its inverse offsets them; for
			// example, 1.25 and 1.2 give 1.5, which is answered with about 0.667.
			float mod=ship.getMutableStats().getBallisticWeaponRangeBonus().getMult()*ship.getMutableStats().getBeamWeaponRangeBonus().getMult();
			// Below 0.01 the inverse would be huge, so no correction is applied.
			if (mod<0.01f) return 1f;
			return 1/mod;
		}
		return 1f;
	}
	@Override
	public float getWeaponRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
		if (weapon.getSpec().hasTag("ls_melee")&&weapon.getSpec().getMountType()!= WeaponAPI.WeaponType.DECORATIVE) return -ship.getMutableStats().getBallisticWeaponRangeBonus().getFlatBonus()-ship.getMutableStats().getBeamWeaponRangeBonus().getFlatBonus();
		return 0f;
	}
}
