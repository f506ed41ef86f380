/* Stand-in for the game's TimeoutTracker: items that drop out after their time runs down. Adding
 * an item again gives it the longer of its time left plus the new time, capped at the maximum. */
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeoutTracker<T> {
    private final Map<T, Float> remaining = new LinkedHashMap<>();

    public void add(T item, float time, float maxTime) {
        remaining.merge(item, time, (left, added) -> Math.min(left + added, maxTime));
    }

    public void advance(float amount) {
        remaining.replaceAll((item, left) -> left - amount);
        remaining.values().removeIf(left -> left <= 0f);
    }

    public List<T> getItems() { return new ArrayList<>(remaining.keySet()); }
}
