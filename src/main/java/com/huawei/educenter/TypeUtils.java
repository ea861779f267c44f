package com.huawei.educenter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Utility class for getting type information.
 */
public class TypeUtils {

    /**
     * Get generic type.
     * @param clazz validator class
     * @return second type argument of the first generic interface of the class
     */
    public static Type getGenericType(Class<? extends Validator<?, ?>> clazz) {
        // Only the first directly implemented interface is read. It must be parameterized with at
        // least two type arguments, or the cast or the index throws.
        Type[] interfaces = clazz.getGenericInterfaces();

        ParameterizedType parameterizedType = ((ParameterizedType) interfaces[0]);
        return parameterizedType.getActualTypeArguments()[1];
    }

    /**
     * The type toResolve as seen from context, its type variables replaced where context binds
     * them; null for a null type.
     */
    public static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
        return toResolve == null ? null : TypeToken.of(context).resolveType(toResolve).getType();
    }

    public static Class<?> getRawType(Type type) {
        return TypeToken.of(type).getRawType();
    }
}
