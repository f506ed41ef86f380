/* Stand-in for GraphicsLib's LightData: a renderer, plain. It records the CSV paths it is handed;
 * it lights nothing with them. */
package org.dark.shaders.light;

import java.util.ArrayList;
import java.util.List;

public class LightData {
    public static final List<String> readPaths = new ArrayList<>();

    public static void readLightDataCSV(String path) {
        readPaths.add(path);
    }
}
