/* Stand-in for the game's ShipEngineControllerAPI: a ship's engines. */
package com.fs.starfarer.api.combat;

import java.awt.Color;

/**
 * Declares only some of the game's ShipEngineControllerAPI methods.
 */
public interface ShipEngineControllerAPI {
    boolean isDecelerating();
    boolean isAcceleratingBackwards();
    boolean isStrafingLeft();
    float computeDisabledFraction();
    void forceFlameout();
    void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction);
    void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend);
}
