/* Stand-in for the game's StarSystemGenerator: holds the random that world generation shares. */
package com.fs.starfarer.api.impl.campaign.procgen;

import java.util.Random;

public class StarSystemGenerator {
    public static Random random = new Random();
}
