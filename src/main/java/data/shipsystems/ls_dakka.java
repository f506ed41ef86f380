/*
 * Ballistic fire-rate system. While active it scales ballistic rate of fire with effectLevel,
 * halves ballistic flux cost, adds 30% ballistic range and raises recoil, and getStatusData
 * reports the same figures in four status lines.
 */
package data.shipsystems;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

public class ls_dakka extends BaseShipSystemScript {

    public static final float ROF_BONUS = 1.25f;
    public static final float FLUX_REDUCTION = 50f;
    public static final float RANGE_BONUS = 30f;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {

        // At effectLevel 0.5, mult is 1 + 1.25 × 0.5 = 1.625, shown as +62% because the int cast
        // truncates 62.5. At full power mult is 2.25, shown as +125%.
        float mult = 1f + ROF_BONUS * effectLevel;
        float recoil_mult = mult / 2f;

        stats.getBallisticRoFMult().modifyMult(id, mult);
        // The flux cut does not scale with effectLevel, so it is ×0.5 from the first frame.
        stats.getBallisticWeaponFluxCostMod().modifyMult(id, 1f - (FLUX_REDUCTION * 0.01f));
        stats.getBallisticWeaponRangeBonus().modifyPercent(id, RANGE_BONUS);
        // Recoil rises by recoil_mult percent, which is half of mult: 1.125% at full power.
        stats.getMaxRecoilMult().modifyPercent(id, recoil_mult);
        stats.getRecoilPerShotMult().modifyPercent(id, recoil_mult);
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        stats.getBallisticRoFMult().unmodify(id);
        stats.getBallisticWeaponFluxCostMod().unmodify(id);
        stats.getBallisticWeaponRangeBonus().unmodify(id);
        stats.getMaxRecoilMult().unmodify(id);
        stats.getRecoilPerShotMult().unmodify(id);

    }

    @Override
    public StatusData getStatusData(int index, State state, float effectLevel) {
        float mult = 1f + ROF_BONUS * effectLevel;
        float recoil_mult = mult / 2f;
        float bonusPercent = (int) ((mult - 1f) * 100f);

        if (index == 0) {
            return new StatusData("达卡达卡！实弹射速 +" + (int) bonusPercent + "%", false);
        } else if (index == 1) {

            return new StatusData("实弹辐能消耗 -" + (int) FLUX_REDUCTION + "%", false);
        } else if (index == 2) {
            return new StatusData("实弹射程" + (int) RANGE_BONUS + "%", false);
        } else if (index == 3) {
            return new StatusData("后坐力增加" + (int) recoil_mult + "%", false);
        }
        return null;

    }
}
