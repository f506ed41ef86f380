/* Stand-in for the game's SettingsAPI: the game's settings and loaded mod data. */
package com.fs.starfarer.api;

public interface SettingsAPI {
    ModManagerAPI getModManager();
    String getString(String category, String id);
}
