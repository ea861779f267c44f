/*
 * Reflection helpers that catch lookup and invocation failures, log them under the tag ReflectUtil
 * and return null or a caller-given default instead of throwing. getMethodSafely feeds the invoke
 * helpers, which return the fallback at once when the method is null, so a failed lookup needs no
 * check of its own. getFields gathers non-static, non-synthetic fields up the class chain.
 */
package com.huawei.educenter;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

final class ReflectUtils {
    public static Class<?> forName(String className) {
        // A null name returns null without logging.
        if (className == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            sb.append("ClassNotFoundException: ");
        } catch (ExceptionInInitializerError e) {
            sb.append("ExceptionInInitializerError: ");
        } catch (LinkageError e) {
            sb.append("LinkageError: ");
        }
        sb.append(className);
        Log.e("ReflectUtil", sb.toString());
        return null;
    }

    public static Method getMethodSafely(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // getMethod finds only public methods, including inherited ones. Private or protected
            // methods end up as NoSuchMethodException and a null result.
            return cls.getMethod(name, parameterTypes);
        } catch (SecurityException e) {
            sb.append("SecurityException: ");
            // The cause may be null, in which case the log shows "null".
            sb.append(e.getCause());
        } catch (NoSuchMethodException e) {
            sb.append("NoSuchMethodException: ");
            sb.append(name);
        }
        Log.w("ReflectUtil", sb.toString());
        return null;
    }

    public static Object invokeOrDefault(Object target, Object defaultValue, Method method, Object... args) {
        // A missing method yields the default without logging, for example after a failed
        // getMethodSafely.
        if (method == null) {
            return defaultValue;
        }
        StringBuilder sb = new StringBuilder();
        try {
            MethodAccessUtils.makeAccessible(target, method);
            Object invoke = method.invoke(target, args);
            // A null return also maps to the default, so a void method or a method returning null
            // cannot be told apart from a failure.
            return invoke == null ? defaultValue : invoke;
        } catch (IllegalAccessException e) {
            sb.append("IllegalAccessException in invoke: ");
            sb.append(e.getCause());
            sb.append(", method: ");
            sb.append(method.getName());
            Log.e("ReflectUtil", sb.toString());
            return defaultValue;
        } catch (IllegalArgumentException e) {
            sb.append("IllegalArgumentException in invoke: ");
            sb.append(e.getCause());
            sb.append(", method: ");
            sb.append(method.getName());
            Log.e("ReflectUtil", sb.toString());
            return defaultValue;
        } catch (InvocationTargetException e) {
            sb.append("InvocationTargetException in invoke: ");
            sb.append(e.getCause());
            sb.append(", method: ");
            sb.append(method.getName());
            Log.e("ReflectUtil", sb.toString());
            return defaultValue;
        }
    }

    /**
     * Returns null both when the call fails and when the method legitimately returns null or is
     * void.
     */
    public static Object invokeSafely(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            MethodAccessUtils.makeAccessible(target, method);
            // IllegalArgumentException covers wrong argument counts or types, and also a null
            // target for an instance method.
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            sb.append("IllegalAccessException: ");
            sb.append(e.getCause());
        } catch (IllegalArgumentException e) {
            sb.append("IllegalArgumentException: ");
            sb.append(e.getCause());
        } catch (InvocationTargetException e) {
            sb.append("InvocationTargetException: ");
            sb.append(e.getCause());
        }
        sb.append(", method: ");
        sb.append(method.getName());
        Log.e("ReflectUtil", sb.toString());
        return null;
    }

    /**
     * The instance fields of the class and its superclasses, the class's own first.
     */
    public static Field[] getFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // The walk stops at Object, and a null class gives an empty array. getDeclaredFields
        // includes private fields, so a class B extending A yields all of B's fields and then all
        // of A's.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped, and so are synthetic ones such as an inner class's
                // this$0 reference to its outer instance.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }
}
