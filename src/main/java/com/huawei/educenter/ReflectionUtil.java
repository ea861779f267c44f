/*
 * Creates objects through a chosen constructor, turning every failure into a logged null.
 */
package com.huawei.educenter;

/**
 * Reflection helpers.
 */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /**
     * A new cls made with the constructor of these parameter types, or null when that fails.
     */
    public static Object newInstance(Class<?> cls, Class<?>[] parameterTypes, Object... args) {
        try {
            // Any failure, such as no matching constructor, an abstract class or a constructor
            // that throws, is logged and gives null, so callers must check for null.
            return cls.getDeclaredConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            AppLog.error("ReflectionUtil", "can not create " + cls.getName(), e);
            return null;
        }
    }
}
