/*
 * A static, thread-safe map from an object type to its TypeMapping, filled through register.
 */
package com.huawei.educenter;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plain-object (POJO) type mapping of each object type, as TypeRegistry registers them.
 */
final class PojoTypeMappings {
    private static final Map<Type, TypeRegistry.TypeMapping> MAPPINGS = new ConcurrentHashMap<>();

    private PojoTypeMappings() {
    }

    static void register(Type type, TypeRegistry.TypeMapping mapping) {
        // A second registration of the same type replaces the first.
        MAPPINGS.put(type, mapping);
    }
}
