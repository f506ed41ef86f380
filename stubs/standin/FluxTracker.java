/* Stand-in host: a ship's flux, hard and soft, and overload: at full flux the ship overloads. */
package standin;

import com.fs.starfarer.api.combat.FluxTrackerAPI;

public class FluxTracker implements FluxTrackerAPI {
    public static final float OVERLOAD_TIME = 5f;
    private final Ship ship;
    public float currFlux;
    public float hardFlux;
    public float overloadTimeRemaining;
    public boolean venting;

    public FluxTracker(Ship ship) { this.ship = ship; }

    public boolean isOverloaded() { return overloadTimeRemaining > 0f; }
    public boolean isOverloadedOrVenting() { return isOverloaded() || venting; }
    public float getOverloadTimeRemaining() { return overloadTimeRemaining; }
    public void forceOverload(float time) { overloadTimeRemaining += time; }

    public void increaseFlux(float amount, boolean hard) {
        currFlux = Math.min(ship.getMaxFlux(), currFlux + amount);
        if (hard) hardFlux = Math.min(currFlux, hardFlux + amount);
        if (currFlux >= ship.getMaxFlux() && !isOverloaded()) {
            forceOverload(OVERLOAD_TIME * ship.getMutableStats().getOverloadTimeMod().computeEffective(1f));
        }
    }

    public void decreaseFlux(float amount) {
        currFlux = Math.max(0f, currFlux - amount);
        hardFlux = Math.min(hardFlux, currFlux);
    }

    public void setCurrFlux(float flux) { currFlux = flux; }
    public void setHardFlux(float flux) { hardFlux = flux; }

    /** One frame: overload runs down, flux dissipates. */
    void advance(float amount) {
        if (isOverloaded()) {
            overloadTimeRemaining = Math.max(0f, overloadTimeRemaining - amount);
            if (!isOverloaded()) decreaseFlux(currFlux);
        } else {
            // Dissipation here ignores the shield: soft flux goes first, and hard flux falls once
            // the soft is gone. In Starsector, hard flux does not dissipate while the shield is
            // up.
            decreaseFlux(ship.getMutableStats().getFluxDissipation().getModifiedValue() * amount);
        }
    }
}
