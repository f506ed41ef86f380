/* Stand-in for LazyLib's AIUtils: AI queries over the battle's ships. */
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;

public class AIUtils {
    /** The closest living ship of another side, or null. */
    public static ShipAPI getNearestEnemy(CombatEntityAPI entity) {
        ShipAPI nearest = null;
        for (ShipAPI ship : ((standin.Engine) Global.getCombatEngine()).ships) {
            if (ship.getOwner() == entity.getOwner() || ship.isHulk() || !ship.isAlive()) continue;
            if (nearest == null || MathUtils.getDistance(entity.getLocation(), ship.getLocation())
                    < MathUtils.getDistance(entity.getLocation(), nearest.getLocation())) nearest = ship;
        }
        return nearest;
    }

    /** Whether the ship's system is ready: not on, not cooling down, and the ship not overloaded
     * or venting. */
    public static boolean canUseSystemThisFrame(ShipAPI ship) {
        return ship.getSystem() != null && !ship.getSystem().isOn() && !ship.getSystem().isCoolingDown()
                && !ship.getFluxTracker().isOverloadedOrVenting();
    }
}
