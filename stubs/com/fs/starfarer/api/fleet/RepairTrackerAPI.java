/* Stand-in for the game's RepairTrackerAPI: a fleet member's combat readiness. */
package com.fs.starfarer.api.fleet;

public interface RepairTrackerAPI {
    float getCR();
    void setCR(float cr);
}
