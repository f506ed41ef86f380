/*
 * Adds 50% damage to fighters before the ship is built, and in combat attaches a damage listener
 * to each ship that carries the mod. The listener watches hits on living ships whose variant has
 * this mod. When one non-DPS hit takes more hull than a quarter of current hitpoints but less than
 * 150, it spawns an "ls_rokkit_pack" projectile at the ship and applies 200 high-explosive damage
 * to the ship itself.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;

public class ls_unstable_rokkit_pack extends BaseHullMod {

	public static final float DURABILITY_MULT = 100f;
	public static final float DURABILITY_MULT_FRIGATE = 50f;

	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		stats.getDamageToFighters().modifyPercent(id, 50f);
	}
	
	
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		super.advanceInCombat(ship, amount);
		
		if (Global.getCombatEngine() == null) {
			return;
		}
		CombatEngineAPI engine = Global.getCombatEngine();
		
		
		// advanceInCombat runs every frame, so the class check keeps a ship to a single listener
		// instead of adding one per frame.
		if (!ship.hasListenerOfClass(ls_unstable_rokkit_pack_DamageListener.class)) {		
			ship.addListener(new ls_unstable_rokkit_pack_DamageListener(engine));
		}
	}
	
	public static class ls_unstable_rokkit_pack_DamageListener implements DamageListener {

        /**
         * The engine is captured when the listener is created and later used to spawn the
         * projectile and apply the self-damage.
         */
        public CombatEngineAPI engine;

        /** Set while the listener deals its own self-damage, so that hit does not set it off again. */
        private boolean exploding;

        public ls_unstable_rokkit_pack_DamageListener(CombatEngineAPI engine) {
            this.engine = engine;
        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {

			if (!(target instanceof ShipAPI))
				return;
			ShipAPI ship = (ShipAPI)target;
			
			if (!(ship.isAlive())){
				return;
			}
			
			if (!ship.getVariant().hasHullMod("ls_unstable_rokkit_pack"))
				return;
			
			if (result.isDps() || exploding) 
				return;

			float dmg = result.getDamageToHull();

			// Example: at 400 hitpoints, a 120 hull hit triggers (120 > 100 and < 150), a 160 hit
			// fails the upper bound, and an 80 hit fails the lower bound.
			if (dmg > 0.25 * ship.getHitpoints() && dmg < 150f){
				
				// Spawned with no source ship or weapon, at the ship's own position, facing and
				// velocity.
				engine.spawnProjectile(null, null, "ls_rokkit_pack", 
				ship.getLocation(), ship.getFacing(), ship.getVelocity());
				
				exploding = true;
				// Arguments after the type are 200 EMP, bypass shields true, soft flux false, and
				// no source entity.
				engine.applyDamage(
                    ship, 
                        ship.getLocation(), 
                        200f, 
                        DamageType.HIGH_EXPLOSIVE, 
                        200, 
                        true, 
						false, 
                        null);
				exploding = false;
			}
		}
	}
}
