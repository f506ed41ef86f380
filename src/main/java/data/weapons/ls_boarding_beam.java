/*
 * Beam effect with two parts, each acting while the beam is at full brightness and hitting a ship
 * outside its shield arc. First, it attaches a LockListener to the firing ship, which pins the
 * shooter at its original offset from the target. Second, on the first frame of each damage tick
 * against a non-fighter, it rolls for extra fragmentation, flux or high-explosive effects and
 * reports the hit to a BoardingMod listener on the target. BoardingMod counts the distinct weapons
 * that hit within EFFECT_DUR seconds and turns that count, scaled by hull size, into stat debuffs
 * under DEBUFF_MOD_ID. It removes those debuffs and itself once the count falls to zero.
 * LockListener releases the shooter when the beam's charge drops or the target pulls away or turns
 * too fast.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.TimeoutTracker;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_boarding_beam implements BeamEffectPlugin {	
	public static float EFFECT_DUR = 6f; //Change to adjust effect duration in seconds
    private final IntervalUtil Interval = new IntervalUtil(0.2f, 0.2f);//0.2f CD

	
	/**
	 * Hull-size multiplier for each counted weapon in BoardingMod; smaller hulls are hit harder,
	 * and a hull size missing from this map has no entry to unbox.
	 */
	private static Map EFFECT_SCALE = new HashMap();//Modifier adjustments
    static {
        EFFECT_SCALE.put(ShipAPI.HullSize.FRIGATE,        1f);
        EFFECT_SCALE.put(ShipAPI.HullSize.DESTROYER,      0.75f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CRUISER,        0.5f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CAPITAL_SHIP,   0.25f);
	}
	
	public static float MALFUNCTION_PERCENT_ONE = 1f;
	public static float MALFUNCTION_PERCENT_TWO = 2f;
	public static float MALFUNCTION_PERCENT_THREE = 3f;
	public static float MALFUNCTION_PERCENT_FOUR = 4f;// Malfunction percent chance by stage
	
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		CombatEntityAPI target = beam.getDamageTarget();	
		if(target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null){
			ShipAPI enmship = (ShipAPI) target;
			// Hits inside a raised shield's arc count as blocked, so neither the lock nor the
			// boarding effects start from them.
			boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
			if (!hitShield) {
				ShipAPI ship = beam.getSource();
				// A firing ship gets only one lock listener at a time, so repeat frames of the
				// same beam don't stack locks. The hit point is copied, so later movement of the
				// beam end does not shift it.
				if(!ship.hasListenerOfClass(LockListener.class)){
					ship.addListener(new LockListener(ship, beam.getWeapon(), enmship, new Vector2f(beam.getTo())));
				}
			}
		}
		
		if(target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null){
            float dur = beam.getDamage().getDpsDuration();
            // only act on the first frame of each damage tick
            if (!wasZero) dur = 0;
            // Recorded after the check above, so the next frame compares against this frame's
            // value.
            wasZero = beam.getDamage().getDpsDuration() <= 0;
			// TIMER keeps growing on every full-brightness frame, not just tick frames, so the
			// 0.125 s gate below is usually already passed when a tick arrives.
			TIMER += amount;
			if (dur > 0) {
				boolean hitShield = target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(beam.getTo());
				if (!hitShield) {
					// Here ship is the target, not the shooter.
					ShipAPI ship = (ShipAPI) target;
					if (target.getCollisionClass() == CollisionClass.FIGHTER) return;
					if (ship.getHullSize() == ShipAPI.HullSize.FIGHTER) return;
					if (ship.getHullSize() == ShipAPI.HullSize.DEFAULT) return;
					if (TIMER > 0.125f) { //seconds
						// Roll is 1 to 100. 60–93 (34%) gives 100 fragmentation damage, 94–97 (4%)
						// adds flux, 98–100 (3%) gives 100 high-explosive damage, and below 60
						// nothing happens.
						int roll = MathUtils.getRandomNumberInRange(1, 100);
						Vector2f Explosion_loc = MathUtils.getRandomPointInCircle(target.getLocation(), Math.min(ship.getSpriteAPI().getHeight()/3f, ship.getSpriteAPI().getHeight()/3f));
						if (roll >= 60 && roll < 94){
							// If the random point falls outside the hull, the damage lands at the
							// ship's centre instead.
							if(CollisionUtils.isPointWithinBounds(Explosion_loc, target)){
								engine.applyDamage(target, Explosion_loc, 100f, DamageType.FRAGMENTATION, 100f, true, false, beam.getSource());
								engine.spawnExplosion(Explosion_loc, target.getVelocity(), Color.lightGray, 20f, 1f);
							} else {
								engine.applyDamage(target, target.getLocation(), 100f, DamageType.FRAGMENTATION, 100f, true, false, beam.getSource());
							}
						}
						if (roll >= 94 && roll < 98){
							// 5% of max flux, capped at 1000: 10000 max flux gives 500, and 30000
							// gives 1000.
							float flux_increase = Math.min(1000f, ship.getMaxFlux()*.05f);
							if(CollisionUtils.isPointWithinBounds(Explosion_loc, target)){
								ship.getFluxTracker().increaseFlux(flux_increase, false);
								engine.spawnExplosion(Explosion_loc, target.getVelocity(), Color.cyan, 24f, 1f);
							} else {
								ship.getFluxTracker().increaseFlux(flux_increase, false); 
								engine.spawnExplosion(ship.getLocation(), target.getVelocity(), Color.cyan, 24f, 1f);
							}
						}
						if (roll >= 98){
							if(CollisionUtils.isPointWithinBounds(Explosion_loc, target)){
								engine.applyDamage(target, Explosion_loc, 100f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, beam.getSource());
								engine.spawnExplosion(Explosion_loc, target.getVelocity(), Color.ORANGE, 60f, 1f);
							} else {
								engine.applyDamage(target, target.getLocation(), 100f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, beam.getSource());
								engine.spawnExplosion(target.getLocation(), target.getVelocity(), Color.ORANGE, 36f, 1f);
							}
						}
						TIMER = 0f;
					}	
					// The first tick on a ship creates its BoardingMod; later ticks reuse it
					// through the lookup below.
					if(!ship.hasListenerOfClass(BoardingMod.class)) {							
							ship.addListener(new BoardingMod(ship));
						if (ship == Global.getCombatEngine().getPlayerShip() ||  ship == Global.getCombatEngine().getPlayerShip().getShipTarget()){
							engine.addFloatingText(target.getLocation(), "登舰了!", 16f, Color.orange, target, 1f, 1.5f);
						}
					}
					List<BoardingMod> listeners = ship.getListeners(BoardingMod.class);
					if (listeners.isEmpty()) return;
					BoardingMod listener = listeners.get(0);
					// Each tick refreshes this weapon's entry, so a beam held on target keeps its
					// weapon counted.
					listener.notifyHit(beam.getWeapon());
				}
			}
		}
	}
	boolean warning = false;
	protected boolean wasZero = true;
	private float TIMER = 0f;
	private float RELOAD_TIMER = 0f;

	/**
	 * Target-side debuff whose strength depends on how many different weapons have hit recently;
	 * it is re-applied every frame and removes itself when no hits remain.
	 */
	public static class BoardingMod implements AdvanceableListener {
		protected ShipAPI ship;	
		protected TimeoutTracker<WeaponAPI> recentHits = new TimeoutTracker<WeaponAPI>();

		public BoardingMod(ShipAPI ship){
			this.ship = ship;	
		}	

		public void notifyHit(WeaponAPI w) {
			// The weapon is kept for up to EFFECT_DUR seconds after its latest hit; hits from the
			// same weapon never count twice.
			recentHits.add(w, EFFECT_DUR, EFFECT_DUR);
		}
		
		public void advance(float amount) {
			
			recentHits.advance(amount);
			
			// Bonus is min(count, 8) times the hull scale. For example, 3 weapons on a cruiser
			// give 3 × 0.5 = 1.5.
			int beams = recentHits.getItems().size();
			float bonus = 0;
			if (beams < 1) {
				bonus = 0;
			} else if (beams >= 1 && beams <= 8) {
				bonus = beams * (float) EFFECT_SCALE.get(ship.getHullSize());
			} else if (beams > 8) {
				bonus = 8 * (float) EFFECT_SCALE.get(ship.getHullSize());
			}
			if (bonus > 0) {
				// Ships with the automated hullmod repair faster instead of suffering
				// malfunctions. With bonus 1.5 they get a repair time multiplier of 0.85 and take
				// 1.075× hull and armor damage.
				if(ship.getVariant().getHullMods().contains("automated")){
					ship.getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.2f, Math.max(0f, bonus * 0.1f)));
					ship.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.2f, Math.max(0f, bonus * 0.1f)));
					ship.getMutableStats().getHullDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, bonus * 0.05f)));
					ship.getMutableStats().getArmorDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, bonus * 0.05f)));
				}
				else{
					// With bonus 1.5 the chances become +0.015 malfunction, 0.8125× autofire
					// accuracy, 1.1875× repair time and 1.075× damage taken. Bonus 2 or more
					// reaches every cap.
					ship.getMutableStats().getWeaponMalfunctionChance().modifyFlat(DEBUFF_MOD_ID, Math.min(0.02f, Math.max(0f, bonus * 0.01f)));
					ship.getMutableStats().getEngineMalfunctionChance().modifyFlat(DEBUFF_MOD_ID, Math.min(0.02f, Math.max(0f, bonus * 0.01f)));
					ship.getMutableStats().getAutofireAimAccuracy().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.25f, Math.max(0f, bonus * 0.125f)));
					ship.getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.25f, Math.max(0f, bonus * 0.125f)));
					ship.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.25f, Math.max(0f, bonus * 0.125f)));
					ship.getMutableStats().getHullDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, bonus * 0.05f)));
					ship.getMutableStats().getArmorDamageTakenMult().modifyMult(DEBUFF_MOD_ID, 1f + Math.min(0.1f, Math.max(0f, bonus * 0.05f)));
				}
			} else {
					// Reached once every weapon has timed out; all stats keyed by DEBUFF_MOD_ID
					// are cleared along with the listener.
					ship.removeListener(this);
					ship.getMutableStats().getWeaponMalfunctionChance().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getEngineMalfunctionChance().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getShieldMalfunctionChance().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getAutofireAimAccuracy().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getCombatWeaponRepairTimeMult().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getCombatEngineRepairTimeMult().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getHullDamageTakenMult().unmodify(DEBUFF_MOD_ID);
					ship.getMutableStats().getArmorDamageTakenMult().unmodify(DEBUFF_MOD_ID);
			}
		}

		public String modifyDamageTaken(Object param,
				CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit) {
			return null;
		}
	}
	
	public static String DEBUFF_MOD_ID = "BoardingMod_mod";
	
	/**
	 * Shooter-side lock that keeps the firing ship glued to the target while the weapon stays
	 * charged.
	 */
	public static class LockListener implements AdvanceableListener {
		String id = this.getClass().getSimpleName();
		ShipAPI ship;
		float maxspeed;
		WeaponAPI weapon;
		ShipAPI enm;
		/**
		 * Shooter and hit-point offsets from the target's centre, fixed when the lock is created
		 * and later rotated by the target's change in facing.
		 */
		Vector2f relativeposition= new Vector2f();
		Vector2f relativehitposition = new Vector2f();
		float enmshipfacing;
		final static float MAXLOCKTURNSPEED = 20f;
		final static float MAXLOCKSPEED = 100f;
		public LockListener(ShipAPI owner, WeaponAPI weapon, ShipAPI enm, Vector2f hitpoint){
			ship  = owner;
			maxspeed = ship.getMaxSpeed();
			this.weapon = weapon;
			this.enm = enm;
			Vector2f.sub(ship.getLocation(), enm.getLocation(), relativeposition);
			Vector2f.sub(hitpoint, enm.getLocation(), relativehitposition);
			Global.getLogger(this.getClass()).info(relativeposition);
			enmshipfacing = enm.getFacing();
			facingpast = enm.getFacing();
		}

			
		@Override
		public void advance(float amount) {
			// A charge below 0.9 means the beam is winding down, so the lock ends without
			// disabling the weapon.
			if(weapon.getChargeLevel() >= 0.9){
				if(!shouldfalloff()){
					locklocation();
				}else{
					// Breaking the lock because the target escaped also disables the weapon.
					weapon.disable();
					resetstat();
					ship.removeListenerOfClass(this.getClass());
				}
			}
			else{
				resetstat();
				ship.removeListenerOfClass(this.getClass());
			}
		}
		private void locklocation(){
			// Max speed is cut to 5% while locked, because the position below is overwritten every
			// frame anyway.
			ship.getMutableStats().getMaxSpeed().modifyMult(id, 0.05f);
			Vector2f shiplocation = new Vector2f();
			Vector2f.add(enm.getLocation(), relativeposition, shiplocation);
			float angle = enm.getFacing() - enmshipfacing;
			// Rotates the stored offset by the target's turn since the lock began, so the shooter
			// orbits with the target's heading.
			VectorUtils.rotateAroundPivot(shiplocation, enm.getLocation(), angle, shiplocation);
			ship.getLocation().set(shiplocation);
			Vector2f facinglocation = new Vector2f();
			Vector2f.add(enm.getLocation(), relativehitposition, facinglocation);
			VectorUtils.rotateAroundPivot(facinglocation, enm.getLocation(), angle, facinglocation);
			// Points the shooter at the original hit point, rotated the same way.
			ship.setFacing(	Misc.getAngleInDegrees(shiplocation, facinglocation));
		}
		
		
		private void resetstat(){
			ship.getMutableStats().getMaxSpeed().unmodify(id);
			ship.getMutableStats().getTurnAcceleration().unmodify(id);
		}
		
		float facingpast = 0f;
		private float getEnmTurnSpeed(){
			float facing = enm.getFacing();
			// Change in facing since the last call, in degrees per call rather than per second, so
			// the 20-degree limit depends on how often it is called.
			float speed = MathUtils.getShortestRotation(facing, facingpast);
			facingpast  = facing;
			return Math.abs(speed);
		}
		private boolean shouldfalloff(){
			// The angle from the target to the shooter plus 180 gives the direction from the
			// shooter toward the target, so a positive projection means the target is moving away
			// from the shooter.
			float facing = Misc.getAngleInDegrees(enm.getLocation(), ship.getLocation()) + 180f;
			Vector2f d = new Vector2f(1f,0f);
			VectorUtils.rotateAroundPivot(d, Misc.ZERO, facing, d);
			float relativevel = projectLength(enm.getVelocity(), d);
			if(relativevel > MAXLOCKSPEED)return true;
			else if(getEnmTurnSpeed() > MAXLOCKTURNSPEED)return true;
			return false;
		}
		public static float projectLength(Vector2f v, Vector2f d){
			float dot = Vector2f.dot(v, d);
			float lenth =  d.length();
			// Signed length of v along d. For example, v = (50, 0) and d = (1, 0) give 50, and v =
			// (-50, 0) gives -50.
			return dot / lenth;
		}
	}
}
