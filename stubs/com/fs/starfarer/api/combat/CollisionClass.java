/* Stand-in for the game's CollisionClass. */
package com.fs.starfarer.api.combat;

public enum CollisionClass { NONE, FIGHTER, HITS_SHIPS_AND_ASTEROIDS, MISSILE_FF, MISSILE_NO_FF, PROJECTILE_FIGHTER, SHIP }
