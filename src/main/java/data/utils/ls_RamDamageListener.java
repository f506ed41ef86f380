/*
 * Raises the owning ship's collision damage by 25%.
 */
package data.utils;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import org.lwjgl.util.vector.Vector2f;

public class ls_RamDamageListener implements DamageDealtModifier {
    @Override
    public String modifyDamageDealt(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        if(source == null){ //is a collision
            // Only single-hit kinetic damage that has no source object and is not from a missile
            // qualifies; damage dealt over time is excluded.
            if(!damage.isDps() && !damage.isMissile() && damage.getType() == DamageType.KINETIC){
                // For example, a 400-damage impact becomes 500.
                damage.getModifier().modifyMult(getClass().getName(), 1.25F);
                return getClass().getName();
            }
        }
        return null;
    }
}
