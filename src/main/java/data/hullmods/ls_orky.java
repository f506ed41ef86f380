/*
 * Applies a trade-off package to a ship. It raises top speed and makes weapons and engines
 * tougher, but shortens ballistic and energy range, cuts peak CR time and adds recoil. Stat edits
 * happen before the ship is built and also strip safetyoverrides from the variant. After creation,
 * explosion and ram-damage listeners are attached. The description numbers come from the speed map
 * and from the multipliers, and a custom tooltip section is added after the description.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.utils.ls_RamDamageListener;
import data.utils.ls_ShipExplosionListener;

import java.util.HashMap;
import java.util.Map;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_orky extends BaseHullMod {
	public static final float DURABILITY_MULT = 75f;
	public static final String LS_ORKY = "ls_orky";
	/**
	 * Holds the flat top-speed bonus for each hull size. Only the four sizes filled in below have
	 * entries.
	 */
	private static Map maxSpeedByHullSize = new HashMap();
	
	static {
		maxSpeedByHullSize.put(ShipAPI.HullSize.FRIGATE, 30f);
		maxSpeedByHullSize.put(ShipAPI.HullSize.DESTROYER, 25f);
		maxSpeedByHullSize.put(ShipAPI.HullSize.CRUISER, 20f);
		maxSpeedByHullSize.put(ShipAPI.HullSize.CAPITAL_SHIP, 10f);
	}
	private static final float RANGE_MULT = 0.8f;
	private static final float PEAK_MULT = 0.75f;
	private static final float RECOIL_MULT = 1.5f;


	
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// The unboxing cast expects one of the four mapped sizes. A frigate gets +30 top speed and
		// a capital ship +10.
		stats.getMaxSpeed().modifyFlat(id, (Float)maxSpeedByHullSize.get(hullSize));
		// The multiplier 0.8 trims range by 20 percent, the value getDescriptionParam shows at
		// index 4.
		stats.getBallisticWeaponRangeBonus().modifyMult(id, RANGE_MULT);
		stats.getEnergyWeaponRangeBonus().modifyMult(id, RANGE_MULT);
		// Adds 75 percent to both weapon and engine health.
		stats.getWeaponHealthBonus().modifyPercent(id, DURABILITY_MULT);
		stats.getEngineHealthBonus().modifyPercent(id, DURABILITY_MULT);

		// The multiplier 0.75 cuts peak CR duration by a quarter, and the recoil lines below raise
		// recoil by half with 1.5.
		stats.getPeakCRDuration().modifyMult(id, PEAK_MULT);

		stats.getRecoilPerShotMult().modifyMult(id, RECOIL_MULT);
		stats.getMaxRecoilMult().modifyMult(id, RECOIL_MULT);
		// Removal goes through MagicLib, which takes the mod off the variant and shows a warning
		// that names this mod.
		if (stats.getVariant().getHullMods().contains("safetyoverrides")) {
			MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(), "safetyoverrides", "ls_orky");
		}
	}
	
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// The class checks keep repeated calls from attaching a second copy of either listener to
		// the same ship.
		if (!ship.hasListenerOfClass(ls_ShipExplosionListener.class)) {
			ship.addListener(new ls_ShipExplosionListener());
		}

		if (!ship.hasListenerOfClass(ls_RamDamageListener.class)) {
			ship.addListener(new ls_RamDamageListener());
		}
	}

	
	public String getDescriptionParam(int index, HullSize hullSize) {

		if (index == 0) return ""+((Float)maxSpeedByHullSize.get(ShipAPI.HullSize.FRIGATE)).intValue();
		if (index == 1) return ""+((Float)maxSpeedByHullSize.get(ShipAPI.HullSize.DESTROYER)).intValue();
		if (index == 2) return ""+((Float)maxSpeedByHullSize.get(ShipAPI.HullSize.CRUISER)).intValue();
		if (index == 3) return ""+((Float)maxSpeedByHullSize.get(ShipAPI.HullSize.CAPITAL_SHIP)).intValue();
		// Rounds to 20, the percent range loss from RANGE_MULT 0.8. The next values come from the
		// recoil 1.5, peak 0.75 and durability 75.
		if (index == 4) return Math.round((1f - RANGE_MULT) * 100f) + "%";
		if (index == 5) return Math.round((RECOIL_MULT - 1f) * 100f) + "%";
		if (index == 6) return Math.round((1f - PEAK_MULT) * 100f) + "%";
		if (index == 7) return Math.round(DURABILITY_MULT) + "%";
		if (index == 8) return "25%";
		if (index == 9) return  "25%";
		return null;
	}

	public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec){
		// The section is only built when a ship is given.
		if (ship == null) return;

		float pad = 10f;
		tooltip.addSectionHeading("\u4eba\u591a\u52bf\u4f17", Alignment.TMID, 4f);
		// Starts an image-with-text block. Each addPara fills its %s placeholders, in order, with
		// the arguments after the color and draws them in the highlight color.
		TooltipMakerAPI imageText = tooltip.beginImageWithText("graphics/hullmods/ls_mob_rule.png", 32f);
		imageText.addPara("\u5f97\u76ca\u4e8e\u5b83\u4eec\u7279\u6b8a\u7684\u7075\u80fd\u529b\u573a\uff0c" +
				"\u7834\u70c2\u7684\u7eff\u76ae\u8230\u8239\u5728\u6210\u7fa4\u7ed3\u961f\u51fa\u73b0\u65f6\u4f1a\u53d8\u5f97\u66f4\u52a0\u53ef\u9760\u3002" +
				"\u6218\u6597\u4e2d\u6bcf\u8258 %s \u4f1a\u5411 %s \u63d0\u4f9b\u4e0b\u5217\u53ef\u53e0\u52a0\u589e\u76ca:",
				0f,
				Misc.getHighlightColor(),
				"\u7eff\u76ae\u8239",
				"\u6240\u6709\u53cb\u519b\u7eff\u76ae\u8239");
		imageText.addPara("-\u5b9e\u5f39\u548c\u80fd\u91cf\u6b66\u5668\u5c04\u901f\u589e\u52a0 %s",
				6f,
				Misc.getHighlightColor(),
				"1%");
		imageText.addPara("-\u5e45\u80fd\u8017\u6563\u901f\u5ea6\u589e\u52a0 %s",
				6f,
				Misc.getHighlightColor(),
				"1%");
		imageText.addPara("-\u5cf0\u503c\u65f6\u95f4\u8fc7\u540e\u7684CR\u51cf\u5c11\u901f\u5ea6\u548cECM\u60e9\u7f5a\u90fd\u964d\u4f4e %s",
				6f,
				Misc.getHighlightColor(),
				"2.5%"
				);
		// The empty paragraph adds 6 pixels of spacing between the two groups of bonus lines.
		imageText.addPara("", 6f);
		imageText.addPara("%s \u4f1a\u88ab\u4eba\u591a\u52bf\u4f17\u6fc0\u52b1\uff0c\u989d\u5916\u83b7\u5f97\u4e0b\u5217\u589e\u76ca\u52a0\u6210\uff0c%s \u5219\u4f1a\u53d7\u5230 %s \u52a0\u6210",
				0f,
				Misc.getHighlightColor(),
				"\u7eff\u76ae\u62a4\u536b\u8230",
				"\u7eff\u76ae\u9a71\u9010\u8230", "\u4e00\u534a"
				);
		imageText.addPara("-\u53d7\u5230\u7684\u4f24\u5bb3\u51cf\u5c11 %s",
				6f,
				Misc.getHighlightColor(),
				"1%"
		);
		imageText.addPara("-\u5bf9\u6bd4\u81ea\u8eab\u66f4\u5927\u7684\u76ee\u6807\u6240\u9020\u6210\u7684\u4f24\u5bb3\u589e\u52a0 %s",
				6f,
				Misc.getHighlightColor(),
				"1%"
		);
		// Commits the image block to the tooltip with 10 pixels of padding. Nothing written to
		// imageText appears before this call.
		tooltip.addImageWithText(pad);
		tooltip.addSectionHeading("\u4eba\u591a\u52bf\u4f17\u4e0a\u7ebf", Alignment.TMID, 4f);
		tooltip.addPara("\u4eba\u591a\u52bf\u4f17\u63d0\u4f9b\u7684\u52a0\u6210\u5728 %s \u65f6\u8fbe\u5230\u4e0a\u9650\uff0c" +
						"\u4f46\u6b64\u4e0a\u7ebf\u53ef\u4ee5\u901a\u8fc7\u8001\u5927\u65d7\u8239\u63d2\u8fdb\u4e00\u6b65\u63d0\u9ad8.",
				0.0F,
				Misc.getHighlightColor(), "10\u8258\u7eff\u76ae\u8239");
	}
}
