/* Stand-in for the game's Script: something to run later. */
package com.fs.starfarer.api;

public interface Script {
    void run();
}
