/* Stand-in for the game's SectorMapAPI: the sector map screen. */
package com.fs.starfarer.api.ui;

public interface SectorMapAPI {
}
