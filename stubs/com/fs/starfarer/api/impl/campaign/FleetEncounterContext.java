/* Stand-in for the game's FleetEncounterContext: what happened in an encounter between fleets. */
package com.fs.starfarer.api.impl.campaign;

public class FleetEncounterContext {
}
