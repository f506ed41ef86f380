/* Stand-in for LunaLib's LunaSettings: a mod's settings as the player saved them in LunaLib's
 * screen, else the defaults of the mod's data/config/LunaSettings.csv. */
package lunalib.lunaSettings;

import com.fs.starfarer.api.Global;
import standin.Settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class LunaSettings {
    public static Boolean getBoolean(String modId, String fieldId) {
        String value = getValue(modId, fieldId);
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /** The saved value, else the default from the CSV (columns fieldID, ..., defaultValue, ...). */
    private static String getValue(String modId, String fieldId) {
        Settings settings = (Settings) Global.getSettings();
        if (!settings.modId.equals(modId)) return null;
        String saved = settings.savedLunaSettings.get(fieldId);
        if (saved != null) return saved;
        try {
            List<String> lines = Files.readAllLines(settings.modFolder.toPath().resolve("data/config/LunaSettings.csv"), StandardCharsets.UTF_8);
            List<String> header = List.of(lines.get(0).split(","));
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split(",", -1);
                if (cells[header.indexOf("fieldID")].equals(fieldId)) return cells[header.indexOf("defaultValue")];
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException("LunaSettings.csv of " + modId + " can't be read", e);
        }
    }
}
