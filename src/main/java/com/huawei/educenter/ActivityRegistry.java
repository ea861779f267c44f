/*
 * Maps route keys to a ComponentInfo that wraps the class to open, in one static concurrent map
 * shared by all callers; registering a key again replaces its earlier class.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Route keys and the activity or fragment class each one opens. ComponentInfo tells the two
 * apart by the class itself.
 */
public final class ActivityRegistry {
    private static final Map<String, ComponentInfo> ROUTES = new ConcurrentHashMap<>();

    private ActivityRegistry() {
    }

    public static void registerActivity(String key, Class<?> activityClass) {
        ROUTES.put(key, new ComponentInfo(activityClass));
    }

    public static void registerFragment(String key, Class<?> fragmentClass) {
        // Wraps the class just as registerActivity does; ComponentInfo decides the kind from the
        // class, not from which method was called.
        ROUTES.put(key, new ComponentInfo(fragmentClass));
    }

    /**
     * The component registered under the key, or null.
     */
    public static ComponentInfo get(String key) {
        // The null check is needed because ConcurrentHashMap rejects null keys.
        return key == null ? null : ROUTES.get(key);
    }
}
