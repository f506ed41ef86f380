/* Stand-in host: the game's settings and the player's choices of mods and saved LunaLib values. */
package standin;

import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Settings implements SettingsAPI, ModManagerAPI {
    public final File modFolder;
    public final String modId;
    public final Set<String> enabledMods = new HashSet<>();
    public final Map<String, String> savedLunaSettings = new HashMap<>();
    private JSONObject strings;

    public Settings(File modFolder, String modId) {
        this.modFolder = modFolder;
        this.modId = modId;
        enabledMods.add(modId);
    }

    public ModManagerAPI getModManager() { return this; }
    public boolean isModEnabled(String id) { return enabledMods.contains(id); }

    /** From the mod's data/strings/strings.json. */
    public String getString(String category, String id) {
        if (strings == null) strings = new JSONObject(read("data/strings/strings.json"));
        return strings.getJSONObject(category).getString(id);
    }

    public String read(String path) {
        try {
            return Files.readString(new File(modFolder, path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(path + " can't be read", e);
        }
    }
}
