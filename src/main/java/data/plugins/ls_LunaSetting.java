/*
 * Reads the ls_orky_pirate boolean from LunaLib settings for the given mod ID.
 */
package data.plugins;

import lunalib.lunaSettings.LunaSettings;

public class ls_LunaSetting {

    public static boolean ls_getPirateSetting(String modID) {
        return LunaSettings.getBoolean(modID, "ls_orky_pirate");
    }
}
