/*
 * Multiplies the owning ship's collision damage by 1.5, using the same sourceless, single-hit,
 * non-missile kinetic test as the 25% ram listener.
 */
package data.utils;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import org.lwjgl.util.vector.Vector2f;

public class ls_Stompa_HeadDamageListener implements DamageDealtModifier {
    @Override
    public String modifyDamageDealt(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        if(source == null){ //is a collision
            if(!damage.isDps() && !damage.isMissile() && damage.getType() == DamageType.KINETIC){
                // Shield hits count too; for example, a 400-damage kinetic impact becomes 600.
                damage.getModifier().modifyMult(getClass().getName(), 1.50F);
                return getClass().getName();
            }
        }
        return null;
    }
}
