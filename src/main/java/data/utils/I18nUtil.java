/*
 * Looks up the mod's texts in data/strings/strings.json through the game's settings, by category
 * and key.
 */
package data.utils;

import com.fs.starfarer.api.Global;

public class I18nUtil {

    public static String getString(String category, String key) {
        return Global.getSettings().getString(category, key);
    }

    public static String getStarSystemsString(String key) {
        return getString("star_systems", key);
    }

    public static String getHullModString(String key) {
        return getString("hullmods", key);
    }
}
