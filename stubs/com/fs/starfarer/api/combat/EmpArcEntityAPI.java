/* Stand-in for the game's EmpArcEntityAPI: an EMP arc on the battlefield. */
package com.fs.starfarer.api.combat;

public interface EmpArcEntityAPI extends CombatEntityAPI {
    void setCoreWidthOverride(float width);
    void setSingleFlickerMode();
}
