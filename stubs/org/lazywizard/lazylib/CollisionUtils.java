/* Stand-in for LazyLib's CollisionUtils: an entity's bounds, here the circle of its collision
 * radius. */
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public class CollisionUtils {
    public static boolean isPointWithinBounds(Vector2f point, CombatEntityAPI entity) {
        return MathUtils.getDistance(point, entity.getLocation()) <= entity.getCollisionRadius();
    }

    public static Vector2f getNearestPointOnBounds(Vector2f point, CombatEntityAPI entity) {
        return MathUtils.getPointOnCircumference(entity.getLocation(), entity.getCollisionRadius(),
                VectorUtils.getAngle(entity.getLocation(), point));
    }
}
