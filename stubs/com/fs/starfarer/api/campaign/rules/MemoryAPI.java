/* Stand-in for the game's MemoryAPI: keys ("$name") and their values. */
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
    boolean contains(String key);
    Object get(String key);
    void set(String key, Object value);
    boolean getBoolean(String key);
    String getString(String key);
}
