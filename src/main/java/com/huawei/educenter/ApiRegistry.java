package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide objects registered by type at start-up (see ServiceLookup).
 */
public final class ApiRegistry {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ApiRegistry() {
    }

    /**
     * @return false when type or service is null
     */
    public static boolean register(Class<?> type, Object service) {
        if (type == null || service == null) {
            return false;
        }
        SERVICES.put(type, service);
        return true;
    }

    /**
     * The object registered for type, or null.
     */
    public static Object lookup(Class<?> type) {
        return SERVICES.get(type);
    }
}
