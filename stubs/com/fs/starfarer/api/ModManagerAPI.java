/* Stand-in for the game's ModManagerAPI: which mods the player enabled. */
package com.fs.starfarer.api;

public interface ModManagerAPI {
    boolean isModEnabled(String id);
}
