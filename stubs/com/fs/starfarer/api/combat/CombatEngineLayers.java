/* Stand-in for the game's CombatEngineLayers. */
package com.fs.starfarer.api.combat;

public enum CombatEngineLayers { ABOVE_SHIPS_LAYER }
