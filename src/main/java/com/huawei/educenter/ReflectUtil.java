/*
 * Thin wrappers over java.lang.reflect that pass every reflective exception to the caller. A
 * caller loads a class, finds a field or method on it, then reads the field or invokes the method.
 */
package com.huawei.educenter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection on classes that only some systems have; each step throws when its target is missing.
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        // Class.forName also initialises the class, running its static initialisers.
        return Class.forName(name);
    }

    public static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        // getField and getMethod find only public members, inherited ones included.
        return cls.getField(name);
    }

    public static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
        return field.get(target);
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        return cls.getMethod(name, parameterTypes);
    }

    public static Object invoke(Method method, Object target, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        // An exception thrown by the method itself arrives wrapped in InvocationTargetException,
        // and target is ignored for a static method.
        return method.invoke(target, args);
    }
}
