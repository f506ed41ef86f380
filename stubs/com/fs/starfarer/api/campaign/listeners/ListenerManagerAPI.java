/* Stand-in for the game's ListenerManagerAPI: the sector's typed listeners. */
package com.fs.starfarer.api.campaign.listeners;

import java.util.List;

public interface ListenerManagerAPI {
    void addListener(Object listener, boolean permanent);
    boolean hasListenerOfClass(Class<?> type);
    <T> List<T> getListeners(Class<T> type);
}
