/* Stand-in for the game's StatBonus: flat, percent and mult modifiers kept by source id, applied
 * to a base value the caller gives. */
package com.fs.starfarer.api.util;

public class StatBonus extends Modifiers {
    public float getFlatBonus() { return flatSum(); }
    public float computeEffective(float base) { return apply(base); }
}
