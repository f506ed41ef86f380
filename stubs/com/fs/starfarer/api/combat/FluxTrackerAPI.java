/* Stand-in for the game's FluxTrackerAPI: a ship's flux and overload state. */
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {
    boolean isOverloaded();
    boolean isOverloadedOrVenting();
    float getOverloadTimeRemaining();
    void forceOverload(float time);
    void increaseFlux(float amount, boolean hardFlux);
    void decreaseFlux(float amount);
    void setCurrFlux(float flux);
    void setHardFlux(float flux);
}
