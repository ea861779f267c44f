/*
 * A static, thread-safe map from API type to the object that serves it. Start-up code registers
 * objects, and when nothing was registered, lookup builds the type's @DefaultImpl class and keeps
 * it for later calls.
 */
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
        // Null is refused because ConcurrentHashMap accepts neither null keys nor null values;
        // registering the same type again replaces the earlier object.
        if (type == null || service == null) {
            return false;
        }
        SERVICES.put(type, service);
        return true;
    }

    /**
     * The object registered for type, else one of its @DefaultImpl class, else null.
     */
    public static Object lookup(Class<?> type) {
        Object service = SERVICES.get(type);
        DefaultImpl defaultImpl = type == null ? null : type.getAnnotation(DefaultImpl.class);
        if (service == null && defaultImpl != null) {
            // No object registered: the type's default class, made once.
            try {
                service = defaultImpl.value().getDeclaredConstructor().newInstance();
                // If another thread stored a default first, putIfAbsent keeps that one and the
                // re-read returns it, so every caller shares a single default.
                SERVICES.putIfAbsent(type, service);
                service = SERVICES.get(type);
            } catch (ReflectiveOperationException e) {
                // A default class with no accessible no-argument constructor ends here, and lookup
                // returns null.
                AppLog.warn2("ApiRegistry", "can not create default of " + type.getName());
            }
        }
        return service;
    }
}
