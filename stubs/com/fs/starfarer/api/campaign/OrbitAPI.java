/* Stand-in for the game's OrbitAPI: how an entity moves around its focus. */
package com.fs.starfarer.api.campaign;

public interface OrbitAPI {
}
