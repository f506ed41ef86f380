/* Stand-in for LunaLib's LunaSettings: a mod's settings as the player saved them in LunaLib's
 * screen, else the defaults of the mod's data/config/LunaSettings.csv. */
package lunalib.lunaSettings;

import com.fs.starfarer.api.Global;
import standin.Settings;

import java.util.Map;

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
        for (Map<String, String> row : settings.csv("data/config/LunaSettings.csv")) {
            if (row.get("fieldID").equals(fieldId)) return row.get("defaultValue");
        }
        return null;
    }
}
