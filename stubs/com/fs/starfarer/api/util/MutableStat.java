/* Stand-in for the game's MutableStat: a value computed from its base and the flat, percent and
 * mult modifiers kept by source id. */
package com.fs.starfarer.api.util;

public class MutableStat extends Modifiers {
    public float base;

    public MutableStat(float base) { this.base = base; }

    public void setBaseValue(float value) { base = value; }
    public float getModifiedValue() { return apply(base); }
}
