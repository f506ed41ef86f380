/*
 * Cuts projectile damage to ships by 10% when the hit lands far from the firing ship. The cutoff
 * distance comes from a static table keyed by the target's hull size, which is filled once when
 * the class loads.
 */
package data.utils;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_BloodAxeListener implements DamageTakenModifier {

    // distance from the shooter beyond which projectile damage is reduced, by target hull size
    private static Map rangeByHullSize = new HashMap();

    static {
        rangeByHullSize.put(ShipAPI.HullSize.FRIGATE, 600f);
        rangeByHullSize.put(ShipAPI.HullSize.DESTROYER, 800f);
        rangeByHullSize.put(ShipAPI.HullSize.CRUISER, 1000f);
        rangeByHullSize.put(ShipAPI.HullSize.CAPITAL_SHIP, 1200f);
        rangeByHullSize.put(ShipAPI.HullSize.FIGHTER, 300f);
    }

    public ls_BloodAxeListener() {}

    @Override
    public String modifyDamageTaken(Object source, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        if(source instanceof DamagingProjectileAPI){
            DamagingProjectileAPI proj = (DamagingProjectileAPI) source;
            if(proj.getSource() != null && proj.getProjectileSpecId() != null && proj.getSource() instanceof ShipAPI && target instanceof ShipAPI) {
                // Distance runs from the impact point to the shooter's current position, not to
                // where the shot began. For example, a cruiser hit 1100 units from the shooter
                // exceeds its 1000 cutoff and takes 90% damage. Projectiles from missiles are
                // never reduced.
                if(!proj.isFromMissile() && MathUtils.getDistance(point, proj.getSource().getLocation()) > (float) rangeByHullSize.get(((ShipAPI) target).getHullSize())) {
                    damage.getModifier().modifyMult(getClass().getName(), 0.90f);
                    // Returning the class name reports that the damage was changed, while null
                    // means it was left untouched.
                    return getClass().getName();
            }
        }
        }
        return null;
    }
}
