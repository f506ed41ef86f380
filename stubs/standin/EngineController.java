/* Stand-in host: a ship's or missile's engines, state in, state out; flame looks are ignored. */
package standin;

import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import java.awt.Color;

public class EngineController implements ShipEngineControllerAPI {
    public boolean decelerating;
    public boolean acceleratingBackwards;
    public boolean strafingLeft;
    public float disabledFraction;
    public boolean flamedOut;

    public boolean isDecelerating() { return decelerating; }
    public boolean isAcceleratingBackwards() { return acceleratingBackwards; }
    public boolean isStrafingLeft() { return strafingLeft; }
    public float computeDisabledFraction() { return disabledFraction; }
    /**
     * Only sets the flag; the game flames out the ship's engines.
     */
    public void forceFlameout() { flamedOut = true; }
    public void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) {}
    public void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend) {}
}
