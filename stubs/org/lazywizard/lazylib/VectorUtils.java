/* Stand-in for LazyLib's VectorUtils: vector helpers. Angles are in degrees. */
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
    /** The angle of a vector, from 0 to 360. */
    public static float getFacing(Vector2f vector) {
        return (float) ((Math.toDegrees(Math.atan2(vector.y, vector.x)) + 360.0) % 360.0);
    }

    /** The angle from one point to the other. */
    public static float getAngle(Vector2f from, Vector2f to) {
        return getFacing(Vector2f.sub(to, from, null));
    }

    /** The unit vector from one point towards the other. */
    public static Vector2f getDirectionalVector(Vector2f from, Vector2f to) {
        Vector2f direction = Vector2f.sub(to, from, null);
        return direction.lengthSquared() == 0f ? direction : (Vector2f) direction.normalise();
    }

    public static Vector2f rotate(Vector2f vector, float angle) {
        return rotate(vector, angle, new Vector2f());
    }

    /** The vector turned by the angle, written to dest. */
    public static Vector2f rotate(Vector2f vector, float angle, Vector2f dest) {
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        dest.set(vector.x * cos - vector.y * sin, vector.x * sin + vector.y * cos);
        return dest;
    }

    /** The point turned by the angle around the pivot, written to dest. */
    public static Vector2f rotateAroundPivot(Vector2f point, Vector2f pivot, float angle, Vector2f dest) {
        rotate(Vector2f.sub(point, pivot, null), angle, dest);
        return Vector2f.add(dest, pivot, dest);
    }
}
