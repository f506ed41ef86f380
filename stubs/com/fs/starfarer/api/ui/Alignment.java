/* Stand-in for the game's Alignment. */
package com.fs.starfarer.api.ui;

public enum Alignment { MID, TMID }
