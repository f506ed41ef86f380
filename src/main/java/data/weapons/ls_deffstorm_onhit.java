/*
 * Adds 50 to 100 extra fragmentation damage, drawn fresh for each hit, when a projectile strikes a
 * ship's hull; shield hits and non-ship targets get nothing extra.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import org.lwjgl.util.vector.Vector2f;

public class ls_deffstorm_onhit implements OnHitEffectPlugin {

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        //Bonus fragmentation damage on hull hits
        float Frag_damage = 50f + 50f * (float) Math.random();


        if (!shieldHit && target instanceof ShipAPI) {
            // The damage lands at the impact point with no EMP, does not bypass shields and is not
            // soft flux, and it is credited to the ship that fired the projectile.
            engine.applyDamage(target, point, Frag_damage, DamageType.FRAGMENTATION, 0.0f, false, false, projectile.getSource());
        }
    }
}
