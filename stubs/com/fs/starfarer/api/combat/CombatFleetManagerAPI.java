/* Stand-in for the game's CombatFleetManagerAPI: one side's deployed ships. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

import java.util.List;

/**
 * Declares only some of the game's CombatFleetManagerAPI methods.
 */
public interface CombatFleetManagerAPI {
    List<DeployedFleetMemberAPI> getDeployedCopyDFM();
    DeployedFleetMemberAPI getDeployedFleetMember(ShipAPI ship);
    boolean isSuppressDeploymentMessages();
    void setSuppressDeploymentMessages(boolean suppress);
    ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing, float initialBurnDur);
}
