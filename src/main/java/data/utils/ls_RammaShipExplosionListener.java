/*
 * Changes the owning ship's explosion, when it dies, to high-explosive damage against hull.
 */
package data.utils;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import org.lwjgl.util.vector.Vector2f;

public class ls_RammaShipExplosionListener implements DamageDealtModifier {
    @Override
    public String modifyDamageDealt(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        if(source instanceof ShipAPI && ((ShipAPI) source).isHulk()){ //is the dead ship's explosion
            if(!shieldHit){
                damage.setType(DamageType.HIGH_EXPLOSIVE);
                return getClass().getName();
            }
        }
        return null;
    }
}
