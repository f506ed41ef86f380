/* Stand-in for the game's BaseModPlugin: the class a mod's plugin extends; every hook does
 * nothing until the mod overrides it. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class BaseModPlugin {
    public void onApplicationLoad() throws Exception {}
    public void onNewGame() {}
    public void onGameLoad(boolean newGame) {}
    public PluginPick<MissileAIPlugin> pickMissileAI(MissileAPI missile, ShipAPI launchingShip) { return null; }
}
