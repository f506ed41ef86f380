/* Stand-in for the game's AnimationAPI: a weapon's animation frames. */
package com.fs.starfarer.api.combat;

public interface AnimationAPI {
    void setFrame(int frame);
    void setFrameRate(float frameRate);
}
