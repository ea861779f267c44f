/*
 * Static, concurrent map from an object type to its storage type mapping. Registering a type again
 * replaces its earlier mapping.
 */
package com.huawei.educenter;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The storage (DAO) type mapping of each object type, as TypeRegistry registers them.
 */
final class DaoTypeMappings {
    private static final Map<Type, TypeRegistry.TypeMapping> MAPPINGS = new ConcurrentHashMap<>();

    private DaoTypeMappings() {
    }

    static void register(Type type, TypeRegistry.TypeMapping mapping) {
        MAPPINGS.put(type, mapping);
    }
}
