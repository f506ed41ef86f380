/*
 * Softens small projectile hits on a ship's hull: a hit below a tenth of the target's current
 * hitpoints is reduced by up to 20%, and the smaller the hit, the larger the cut.
 */
package data.utils;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import org.lwjgl.util.vector.Vector2f;

public class ls_KanDamageListener implements DamageTakenModifier {
    public static final float Threshold = 0.1f;
    @Override
    public String modifyDamageTaken(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        if(source instanceof DamagingProjectileAPI){
            DamagingProjectileAPI proj = (DamagingProjectileAPI) source;
            float incomingDamage = damage.getDamage();
            // The cutoff scales with current hitpoints, so it shrinks as the target loses hull.
            float reductionThreshold = target.getHitpoints()*Threshold;
            if(proj.getSource() != null && proj.getProjectileSpecId() != null && proj.getSource() instanceof ShipAPI && target instanceof ShipAPI && !shieldHit && incomingDamage < reductionThreshold){
                // The multiplier rises linearly from 0.8 near zero damage to 1.0 at the cutoff.
                // For example, 5000 hitpoints give a cutoff of 500, and a 250 hit gets 1 - 0.2*0.5
                // = 0.9.
                damage.getModifier().modifyMult(getClass().getName(), 1f - 0.2f*((reductionThreshold-incomingDamage)/reductionThreshold));
                return getClass().getName();
            }
        }
        return null;
    }
}
