/* Stand-in for GraphicsLib's LightData: a renderer, plain. It reads the CSV it is handed through
 * the game's settings and keeps its rows by path; it lights nothing with them. */
package org.dark.shaders.light;

import com.fs.starfarer.api.Global;
import standin.Settings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LightData {
    public static final Map<String, List<Map<String, String>>> rows = new LinkedHashMap<>();

    public static void readLightDataCSV(String path) {
        rows.put(path, ((Settings) Global.getSettings()).csv(path));
    }
}
