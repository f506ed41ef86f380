/* Stand-in for the game's IntervalUtil: a timer that elapses after a random time between its
 * bounds and then starts over. */
package com.fs.starfarer.api.util;

public class IntervalUtil {
    private final float minInterval;
    private final float maxInterval;
    private float interval;
    private float elapsed;
    private boolean elapsedLastAdvance;

    public IntervalUtil(float minInterval, float maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        interval = pickInterval();
    }

    private float pickInterval() {
        return minInterval + (float) Math.random() * (maxInterval - minInterval);
    }

    public void advance(float amount) {
        elapsed += amount;
        elapsedLastAdvance = elapsed >= interval;
        if (elapsedLastAdvance) {
            elapsed -= interval;
            interval = pickInterval();
        }
    }

    public boolean intervalElapsed() { return elapsedLastAdvance; }
}
