package com.huawei.educenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Helpers for resolving generic type arguments through reflection.
 */
public class GenericTypeUtils {

    public static <T> Class<T> getGenericClass(Class<T> cls) {
        // The walk goes up the superclass chain and the first parameterized superclass wins. For D
        // extends C, where C extends B<C.Name>, the result is C.Name.
        for (; ; cls = (Class<T>) cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                return (Class<T>) getRawClass(pt.getActualTypeArguments()[0]);
            }
            // Reaching a class with no superclass, such as Object, gives null.
            if (cls.getSuperclass() == null) {
                return null;
            }
        }
    }

    /**
     * <pre>
     * public abstract class C extends B<C.Name> {
     *     public static class Name extends BaseBean {
     *     }
     * }
     *
     * getRawClass(C) == C
     * getRawClass(C.Name) == C.Name
     * </pre>
     *
     * @param type Class type.
     * @return the raw class of the type.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            // getRawType() is always a Class.
            return (Class) ((ParameterizedType) type).getRawType();
        } else if (type instanceof TypeVariable) {
            TypeVariable tv = (TypeVariable) type;
            // A type variable resolves through its first bound: <T extends Number> gives Number.
            if (tv.getBounds().length == 0) {
                return Object.class;
            }
            return getRawClass(tv.getBounds()[0]);
        } else {
            // Wildcard and generic array types end up here.
            throw new IllegalArgumentException("Not supported: " + type.getClass());
        }
    }
}
