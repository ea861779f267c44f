/*
 * Keeps one CardObjectRegistry per session id in a static map. getOrCreate creates a registry on
 * first use. release removes the registry and calls releaseAll on it.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

public final class SessionRegistry {

    private static Map<String, CardObjectRegistry> sessions = new HashMap<>();

    public static  CardObjectRegistry getOrCreate(String sessionId) {
        if (!sessions.containsKey(sessionId)) {
            sessions.put(sessionId, new CardObjectRegistry());
        }
        // Returns the registry just created or the one already stored for this id.
        return get(sessionId);
    }

    public static  CardObjectRegistry get(String sessionId) {
        return sessions.get(sessionId);
    }

    public static void release(String sessionId) {
        // After release, get returns null until getOrCreate builds a fresh registry.
        CardObjectRegistry registry = sessions.remove(sessionId);
        if (registry != null) {
            registry.releaseAll();
        }
    }
}
