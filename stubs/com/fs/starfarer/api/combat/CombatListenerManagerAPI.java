/* Stand-in for the game's CombatListenerManagerAPI: listeners on the whole battle. */
package com.fs.starfarer.api.combat;

public interface CombatListenerManagerAPI {
    void addListener(Object listener);
    boolean hasListenerOfClass(Class<?> type);
}
