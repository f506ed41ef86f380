/* Stand-in for GraphicsLib's ShaderLib: a renderer, plain. It only records that it was set up. */
package org.dark.shaders.util;

public class ShaderLib {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
