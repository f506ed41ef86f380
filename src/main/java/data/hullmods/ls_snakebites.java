/*
 * Gives a ship 90% EMP resistance and a listener that slowly regenerates hull during combat, up to
 * a fixed total per ship. The listener's advance pass does the healing and keeps the running total
 * in the combat engine's custom data, keyed by ship id, so it can be picked up again. Its damage
 * hook never changes damage. It only fires a random side effect on heavy hull hits for ships that
 * also carry "ls_orky_override". The tooltip adds a section about the mob-rule bonus.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_snakebites extends BaseHullMod {
	
	public static float MAX_REGEN_LEVEL = 1f;
	public static float REGEN_RATE = 0.002f;
	
	public static float TOTAL_REGEN_MAX_POINTS = 1000f;
	public static float TOTAL_REGEN_MAX_HULL_FRACTION = 0.75f;
	
	/**
	 * Percent, not a fraction: 90 becomes a multiplier of 1 - 0.9 = 0.1 on EMP damage taken.
	 */
	public static float EMP_DAMAGE_REDUCTION = 90;
	
	@Override
	public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
		stats.getEmpDamageTakenMult().modifyMult(id, 1f - EMP_DAMAGE_REDUCTION * 0.01f);
	}
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		ship.addListener(new LS_Snakebite_Regen(ship));
	}
	
	public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// Removes the listener by class, which undoes whatever instance
		// applyEffectsAfterShipCreation attached.
		ship.removeListenerOfClass(LS_Snakebite_Regen.class);
	}
	
	public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
	}
	
	public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
	}
	
	/**
	 * One instance per ship, holding that ship's regen budget and how much of it has been used.
	 */
	public static class LS_Snakebite_Regen implements DamageTakenModifier, AdvanceableListener {

		protected ShipAPI ship;
		protected boolean inited = false;
		
		/**
		 * Total hull this ship may regenerate; set in init, so it stays 0 until the first advance
		 * call.
		 */
		protected float limit = 0f;
		protected float repaired = 0f;
		protected String repKey1;
		protected String repKey2;
		
		public LS_Snakebite_Regen(ShipAPI ship) {
			this.ship = ship;
		}
		
		/**
		 * Runs lazily from the first advance, when the ship's max hull and the combat engine are
		 * available. Example limits: max hull 2000 gives max(1000, 1500) = 1500, and max hull 800
		 * gives max(1000, 600) = 1000, so small ships always get at least 1000.
		 */
		protected void init() {
			inited = true;
			float maxHull = ship.getMaxHitpoints();
			limit = Math.max(ls_snakebites.TOTAL_REGEN_MAX_POINTS, ls_snakebites.TOTAL_REGEN_MAX_HULL_FRACTION * maxHull);
			repKey1 = "LS_Snakebite_Regen" + ship.getId() + "repaired";
			repKey2 = "LS_Snakebite_Regen" + ship.getId() + "repaired2";

			float r1 = getRepaired(repKey1);
			// Resumes from a total already stored under this ship's id, so a new listener for the
			// same ship cannot restart the budget.
			repaired = Math.max(repaired, r1);
		}
		
		protected float getRepaired(String key) {
			// A missing key is read as 0 repaired.
			Float r = (Float) Global.getCombatEngine().getCustomData().get(key);
			if (r == null) r = 0f;
			return r;
		}
		
		public void advance(float amount) {
			if (!inited) init();
			
			if (ship.getHullSize() == HullSize.FIGHTER) return;

			if (repaired >= limit) return;
			if (ship.getHullLevel() >= MAX_REGEN_LEVEL) return;
			if (ship.isHulk()) return;

			float maxHull = ship.getMaxHitpoints();
			float currHull = ship.getHitpoints();
			
			float maxPoints = maxHull * MAX_REGEN_LEVEL;
			
			// Regen is 0.2% of max hull per second of combat time, capped by the budget left.
			// Example: max hull 2000 over a 0.1 s frame gives 0.4 HP.
			float repairAmount = Math.min(limit - repaired, maxHull * REGEN_RATE * amount);
			
			// Also capped so hull never rises above MAX_REGEN_LEVEL of maximum, which is full hull
			// at the current value of 1.
			if (repairAmount > maxPoints - currHull) {
				repairAmount = maxPoints - currHull;
			}
			
			if (repairAmount > 0) {
				ship.setHitpoints(ship.getHitpoints() + repairAmount);
				repaired += repairAmount;

				Global.getCombatEngine().getCustomData().put(repKey1, repaired);

				Global.getCombatEngine().getCustomData().put(repKey2, repaired * 0.5f);
			}
		}
		
		/**
		 * Always returns null, so incoming damage is never altered. Beam (DPS) damage and shield
		 * hits are ignored.
		 */
		public String modifyDamageTaken(Object param,
				CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (Global.getCombatEngine() == null) {
				return null;
			}
			
			if (!(target instanceof ShipAPI)) return null;
			if (!ship.isAlive()) return null;
			if (damage.isDps()) return null;
			
			if (shieldHit) return null;
			if (ship.getVariant() == null) return null;

			if (ship.getVariant().hasHullMod("ls_orky_override"))
			{
				float dmg_amount = damage.getDamage();
				float chance = (float) Math.random();
				// Hits over 100 damage have a 20% chance to trigger: vent 50 flux, spawn an
				// "ls_bomb_squig" at the impact point aimed along the line from the ship's center
				// to that point, and add gray smoke there.
				if (dmg_amount > 100 && chance > 0.80)
				{
					ship.getFluxTracker().decreaseFlux(50f);
					Vector2f vel = new Vector2f();
					Global.getCombatEngine().spawnProjectile(ship, null, "ls_bomb_squig", point,
								VectorUtils.getFacing(VectorUtils.getDirectionalVector(ship.getLocation(), point)), vel);
					Global.getCombatEngine().addNebulaSmokeParticle(point, vel, (float)(10 + (20*Math.random())), (float)(1 + (0.5*Math.random())), 1f, 0.25f, (float)(0.5 + (0.5*Math.random())), Color.gray);
				}
			}
			return null;
		}
	}

	public String getDescriptionParam(int index, HullSize hullSize) {
		// Index 0 is the EMP reduction, 1 the flat regen cap, 2 the hull-fraction cap in percent
		// (0.75 becomes "75%").
		if (index == 0) return "" + (int)EMP_DAMAGE_REDUCTION + "%";
		if (index == 1) return "" + (int)TOTAL_REGEN_MAX_POINTS + "HP";		
		if (index == 2) return "" + Math.round(TOTAL_REGEN_MAX_HULL_FRACTION * 100f) + "%";
		return null;
	}
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship,
										  float width, boolean isForModSpec) {
		// Without a concrete ship, such as the mod-spec view, no extra section is drawn.
		if (ship == null) return;

		float pad = 10f;
		tooltip.addSectionHeading("人多势众加成", Alignment.TMID, 4f);

		TooltipMakerAPI project = tooltip.beginImageWithText("graphics/hullmods/ls_mob_rule.png", 32);
		project.addPara("每艘提供 %s 的舰船会给此氏族舰船提供下列额外加成:", 0f,
				Misc.getHighlightColor(), "人多势众加成");
		project.addPara("舰船受到的HP伤害降低 %s", 6f,
				Misc.getHighlightColor(), "0.5%");
		tooltip.addImageWithText(pad);
	}
}
