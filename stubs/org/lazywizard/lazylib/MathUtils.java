/* Stand-in for LazyLib's MathUtils: maths helpers. */
package org.lazywizard.lazylib;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtils {
    /** A random whole number from min to max, both included. */
    public static int getRandomNumberInRange(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
