/*
 * Keeps a static concurrent map of flags for codes 11 through 16, each starting as false, filled
 * by an anonymous subclass's instance initializer.
 */
package com.huawei.educenter;

import java.util.concurrent.ConcurrentHashMap;

public final class ErrorCodeRegistry {
    private static ConcurrentHashMap<Integer, Boolean> errorCodeFlags = new ConcurrentHashMap<Integer, Boolean>() {
        {
            put(Integer.valueOf(11), false);
            put(Integer.valueOf(12), false);
            put(Integer.valueOf(13), false);
            put(Integer.valueOf(14), false);
            put(Integer.valueOf(15), false);
            put(Integer.valueOf(16), false);
        }
    };

    public static void resetErrorCode(int i) {
        // Only codes that are already keys in the map get past this check.
        if (errorCodeFlags.get(Integer.valueOf(i)) != null) {
            errorCodeFlags.putIfAbsent(Integer.valueOf(i), false);
        }
    }
}
