/*
 * Static, thread-safe registry from a key to an object. Registering a key again replaces the
 * earlier object.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The objects whose methods CSS values may call, by key ("" for methods without a prefix).
 */
public final class CssFunctionTable {
    private static final Map<String, Object> FUNCTIONS = new ConcurrentHashMap<>();

    private CssFunctionTable() {
    }

    public static void register(String key, Object object) {
        FUNCTIONS.put(key, object);
    }
}
