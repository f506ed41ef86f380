/* Stand-in for the game's FleetAssignment. */
package com.fs.starfarer.api.campaign;

public enum FleetAssignment { ORBIT_AGGRESSIVE }
