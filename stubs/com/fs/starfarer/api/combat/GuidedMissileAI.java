/* Stand-in for the game's GuidedMissileAI: a missile AI with a target. */
package com.fs.starfarer.api.combat;

public interface GuidedMissileAI {
    CombatEntityAPI getTarget();
    void setTarget(CombatEntityAPI target);
}
