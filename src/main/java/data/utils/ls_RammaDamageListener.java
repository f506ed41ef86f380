/*
 * Changes the owning ship's collision damage against hull from kinetic to high-explosive.
 */
package data.utils;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import org.lwjgl.util.vector.Vector2f;

public class ls_RammaDamageListener implements DamageDealtModifier {
    @Override
    public String modifyDamageDealt(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        if(source == null){ //is a collision
            // Shield hits stay kinetic. Only sourceless, single-hit, non-missile kinetic damage
            // that does not hit a shield is converted.
            if(!damage.isDps() && !damage.isMissile() && damage.getType() == DamageType.KINETIC && !shieldHit){
                // The amount stays as it is; only the damage type changes.
                damage.setType(DamageType.HIGH_EXPLOSIVE);
                return getClass().getName();
            }
        }
        return null;
    }
}
