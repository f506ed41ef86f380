/* Stand-in for the game's EveryFrameScript: a script the sector advances each frame. */
package com.fs.starfarer.api;

public interface EveryFrameScript {
    boolean isDone();
    boolean runWhilePaused();
    void advance(float amount);
}
