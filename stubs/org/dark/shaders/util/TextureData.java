/* Stand-in for GraphicsLib's TextureData: a renderer, plain. It records the CSV paths it is
 * handed; it draws nothing with them. */
package org.dark.shaders.util;

import java.util.ArrayList;
import java.util.List;

public class TextureData {
    public static final List<String> readPaths = new ArrayList<>();

    public static void readTextureDataCSV(String path) {
        readPaths.add(path);
    }
}
