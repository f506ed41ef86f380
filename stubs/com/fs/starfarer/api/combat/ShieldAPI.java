/* Stand-in for the game's ShieldAPI: a ship's shield. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {
    boolean isOn();
    void toggleOn();
    float getArc();
    void setArc(float arc);
    float getActiveArc();
    void setActiveArc(float arc);
    boolean isWithinArc(Vector2f point);
}
