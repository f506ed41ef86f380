/* Stand-in for the game's MutableStat: a value computed from its base and the flat, percent and
 * mult modifiers kept by source id: (base + flat) * (1 + percent / 100) * mult. */
package com.fs.starfarer.api.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStat {
    private float base;
    private final Map<String, Float> flat = new LinkedHashMap<>();
    private final Map<String, Float> percent = new LinkedHashMap<>();
    private final Map<String, Float> mult = new LinkedHashMap<>();

    public MutableStat(float base) { this.base = base; }

    public float getBaseValue() { return base; }
    public void setBaseValue(float value) { base = value; }

    public void modifyFlat(String source, float value) { flat.put(source, value); }
    public void modifyPercent(String source, float value) { percent.put(source, value); }
    public void modifyMult(String source, float value) { mult.put(source, value); }
    public void unmodifyFlat(String source) { flat.remove(source); }
    public void unmodifyPercent(String source) { percent.remove(source); }
    public void unmodifyMult(String source) { mult.remove(source); }
    public void unmodify(String source) {
        unmodifyFlat(source);
        unmodifyPercent(source);
        unmodifyMult(source);
    }
    public void unmodify() {
        flat.clear();
        percent.clear();
        mult.clear();
    }

    public float getFlatMod() { return sum(flat); }
    public float getPercentMod() { return sum(percent); }
    public float getMult() {
        float result = 1f;
        for (float m : mult.values()) result *= m;
        return result;
    }

    public float getModifiedValue() { return (base + getFlatMod()) * (1f + getPercentMod() / 100f) * getMult(); }

    static float sum(Map<String, Float> mods) {
        float result = 0f;
        for (float m : mods.values()) result += m;
        return result;
    }
}
