/* Stand-in helper, not of the game: the flat, percent and mult modifiers by source id that
 * MutableStat and StatBonus share. A value is (base + flat) * (1 + percent / 100) * mult. */
package com.fs.starfarer.api.util;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class Modifiers {
    private final Map<String, Float> flat = new LinkedHashMap<>();
    private final Map<String, Float> percent = new LinkedHashMap<>();
    private final Map<String, Float> mult = new LinkedHashMap<>();

    public void modifyFlat(String source, float value) { flat.put(source, value); }
    public void modifyPercent(String source, float value) { percent.put(source, value); }
    /**
     * The description is dropped here, while the game's MutableStat keeps it with the modifier.
     */
    public void modifyPercent(String source, float value, String description) { modifyPercent(source, value); }
    public void modifyMult(String source, float value) { mult.put(source, value); }
    public void unmodifyFlat(String source) { flat.remove(source); }
    public void unmodifyPercent(String source) { percent.remove(source); }
    public void unmodifyMult(String source) { mult.remove(source); }
    public void unmodify(String source) {
        unmodifyFlat(source);
        unmodifyPercent(source);
        unmodifyMult(source);
    }

    public float getPercentMod() { return sum(percent); }
    public float getMult() {
        float result = 1f;
        for (float m : mult.values()) result *= m;
        return result;
    }

    float flatSum() { return sum(flat); }

    float apply(float base) { return (base + flatSum()) * (1f + getPercentMod() / 100f) * getMult(); }

    private static float sum(Map<String, Float> mods) {
        float result = 0f;
        for (float m : mods.values()) result += m;
        return result;
    }
}
