/*
 * Attaches a glow effect to each shot of this weapon and flashes an explosion where the shot
 * lands. On fire, it creates an ls_magnum_arc rendering plugin for the weapon, registers it with
 * the combat engine and binds it to the new projectile. On impact, it spawns a green explosion at
 * the hit point. The two fields hold the most recent plugin and its engine entity between calls.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_magnum_subshot_effect implements OnFireEffectPlugin,OnHitEffectPlugin,EveryFrameWeaponEffectPlugin

{
    protected CombatEntityAPI chargeGlowEntity;
    

	protected ls_magnum_arc chargeGlowPlugin;
	

	


    		@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {


		
		// Every frame, a new ls_magnum_arc is built for this weapon and added to the engine's
		// layered rendering, replacing whatever the fields held before.
		chargeGlowPlugin = new ls_magnum_arc(weapon);
		chargeGlowEntity = Global.getCombatEngine().addLayeredRenderingPlugin(chargeGlowPlugin);
	}

@Override
	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit,
			ApplyDamageResultAPI damage, CombatEngineAPI engine) {

		// The explosion takes the target's velocity so it drifts with the struck entity; 120 is
		// its size and 0.7 its duration in seconds.
		engine.spawnExplosion(point, target.getVelocity(), Color.green, 120, 0.7f);
                
	}
	 

    

    
	@Override
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

		chargeGlowPlugin = new ls_magnum_arc(weapon);
		chargeGlowEntity = Global.getCombatEngine().addLayeredRenderingPlugin(chargeGlowPlugin);

		if (chargeGlowPlugin != null) {
			// Binding the plugin ties the glow to this one shot. The fields are then cleared so a
			// later call never reuses a plugin that is already attached.
			chargeGlowPlugin.attachToProjectile(projectile);
			chargeGlowPlugin = null;
			chargeGlowEntity = null;

		}
	}

    	}
