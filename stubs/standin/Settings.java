/* Stand-in host: the game's settings and the player's choices of mods and saved LunaLib values,
 * with the game data this project doesn't hold (hullmods, weapons, variants by id), which the
 * host hands in. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Settings implements SettingsAPI, ModManagerAPI {
    public final File modFolder;
    public final String modId;
    public final Set<String> enabledMods = new HashSet<>();
    public final Map<String, String> savedLunaSettings = new HashMap<>();
    private JSONObject strings;
    private JSONObject json;
    private final Map<String, BaseHullMod> hullMods = new HashMap<>();
    public final Map<String, WeaponSpec> weaponSpecs = new HashMap<>();
    public final Map<String, Variant> variants = new HashMap<>();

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

    /** Hands the game a hullmod under its id. */
    public void addHullMod(String id, BaseHullMod mod) {
        mod.init(id);
        hullMods.put(id, mod);
    }
    public BaseHullMod hullMod(String id) { return hullMods.get(id); }

    /** The variant handed in under that id; for an id with none, a plain cruiser of that name. */
    public Variant variant(String id) {
        return variants.computeIfAbsent(id, k -> new Variant(new HullSpec(k, com.fs.starfarer.api.combat.ShipAPI.HullSize.CRUISER)));
    }

    /** The weapon data handed in under that id; for an id with none, a plain small ballistic. */
    public WeaponSpec weaponSpec(String id) {
        return weaponSpecs.computeIfAbsent(id, k -> new WeaponSpec(k, WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponSize.SMALL));
    }

    /** The sprite's name as the game's graphics settings would give it. */
    public String getSpriteName(String category, String id) { return "graphics/" + category + "/" + id + ".png"; }
    /** Art is missing here: a blank sprite of a fixed size. */
    public SpriteAPI getSprite(String category, String id) { return new Sprite(128f, 128f); }
    public PersonAPI createPerson() { return Global.getFactory().createPerson(); }

    /** The mod's data/config/settings.json. */
    public JSONObject json() {
        if (json == null) json = new JSONObject(read("data/config/settings.json"));
        return json;
    }

    /** A CSV file of the mod's: a row a line after the header, each a map from column to cell. */
    public List<Map<String, String>> csv(String path) {
        List<String> lines = read(path).lines().collect(Collectors.toList());
        List<String> header = List.of(lines.get(0).split(","));
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.size(); i++) row.put(header.get(i), i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    public String read(String path) {
        try {
            return Files.readString(new File(modFolder, path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(path + " can't be read", e);
        }
    }
}
