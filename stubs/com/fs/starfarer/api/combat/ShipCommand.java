/* Stand-in for the game's ShipCommand: the commands a ship or missile can be given. */
package com.fs.starfarer.api.combat;

public enum ShipCommand { ACCELERATE, ACCELERATE_BACKWARDS, DECELERATE, TURN_LEFT, TURN_RIGHT, USE_SYSTEM }
