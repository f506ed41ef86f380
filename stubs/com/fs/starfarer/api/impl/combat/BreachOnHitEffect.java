/* Stand-in for the game's BreachOnHitEffect: armor damage dealt straight to the armor cell
 * under a hit point. */
package com.fs.starfarer.api.impl.combat;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lwjgl.util.vector.Vector2f;

public class BreachOnHitEffect {
    public static void dealArmorDamage(DamagingProjectileAPI projectile, ShipAPI target, Vector2f point, float armorDamage) {
        ((standin.ArmorGrid) target.getArmorGrid()).damageAt(point, armorDamage);
    }
}
