/* Stand-in for MagicLib's MagicAnim: easing for animations. */
package org.magiclib.util;

public class MagicAnim {
    /** The value's place between min and max, from 0 to 1, eased at both ends. */
    public static float smoothNormalizeRange(float value, float min, float max) {
        float t = Math.max(0f, Math.min(1f, (value - min) / (max - min)));
        return (float) (0.5 - 0.5 * Math.cos(Math.PI * t));
    }
}
