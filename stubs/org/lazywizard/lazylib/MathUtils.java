/* Stand-in for LazyLib's MathUtils: maths helpers. Angles are in degrees. */
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtils {
    /** A random whole number from min to max, both included. */
    public static int getRandomNumberInRange(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /** A random number from min to max. */
    public static float getRandomNumberInRange(float min, float max) {
        return min + ThreadLocalRandom.current().nextFloat() * (max - min);
    }

    public static float getDistance(Vector2f a, Vector2f b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    /** The point at the angle on the circle around the centre (the origin when null). */
    public static Vector2f getPointOnCircumference(Vector2f center, float radius, float angle) {
        double rad = Math.toRadians(angle);
        Vector2f point = new Vector2f((float) Math.cos(rad) * radius, (float) Math.sin(rad) * radius);
        if (center != null) Vector2f.add(point, center, point);
        return point;
    }

    public static Vector2f getRandomPointInCircle(Vector2f center, float radius) {
        return getPointOnCircumference(center, radius * (float) Math.sqrt(ThreadLocalRandom.current().nextFloat()),
                getRandomNumberInRange(0f, 360f));
    }

    /** The turn from one angle to the other, from -180 to 180. */
    public static float getShortestRotation(float from, float to) {
        float diff = ((to - from) % 360f + 540f) % 360f - 180f;
        return diff;
    }
}
