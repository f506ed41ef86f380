/* Stand-in for LazyLib's CombatUtils: queries over the battle's ships and missiles, and pushing
 * an entity. */
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import java.util.ArrayList;
import java.util.List;

public class CombatUtils {
    /** Changes the entity's velocity by the force over its mass, along the direction. */
    public static void applyForce(CombatEntityAPI entity, Vector2f direction, float force) {
        Vector2f unit = VectorUtils.getDirectionalVector(new Vector2f(), direction);
        float mass = Math.max(entity.getMass(), 1f);
        Vector2f.add(entity.getVelocity(), (Vector2f) unit.scale(force / mass), entity.getVelocity());
    }

    public static void applyForce(CombatEntityAPI entity, float direction, float force) {
        applyForce(entity, MathUtils.getPointOnCircumference(null, 1f, direction), force);
    }

    public static List<ShipAPI> getShipsWithinRange(Vector2f location, float range) {
        return withinRange(((standin.Engine) Global.getCombatEngine()).ships, location, range);
    }

    public static List<MissileAPI> getMissilesWithinRange(Vector2f location, float range) {
        return withinRange(((standin.Engine) Global.getCombatEngine()).missiles, location, range);
    }

    /** Entities whose collision circle reaches within the range of the location. */
    private static <T extends CombatEntityAPI> List<T> withinRange(List<? extends T> entities, Vector2f location, float range) {
        List<T> result = new ArrayList<>();
        for (T entity : entities) {
            if (MathUtils.getDistance(location, entity.getLocation()) - entity.getCollisionRadius() <= range) result.add(entity);
        }
        return result;
    }
}
