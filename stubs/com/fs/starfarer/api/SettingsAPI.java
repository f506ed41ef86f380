/* Stand-in for the game's SettingsAPI: the game's settings and loaded mod data. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

public interface SettingsAPI {
    ModManagerAPI getModManager();
    String getString(String category, String id);
    String getSpriteName(String category, String id);
    SpriteAPI getSprite(String category, String id);
    PersonAPI createPerson();
}
