/* Stand-in for the game's CombatEngineLayers. */
package com.fs.starfarer.api.combat;

public enum CombatEngineLayers { BELOW_SHIPS_LAYER, ABOVE_SHIPS_LAYER }
