/*
 * Maps the nine primitive classes, void included, to their wrapper classes and back. A static
 * initializer fills two insertion-ordered maps together through addMapping, then freezes both as
 * unmodifiable views, and wrap looks types up in the forward map.
 */
package com.huawei.educenter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基本类型包装类型
 */
public final class PrimitiveWrappers {

    /**
     * 基本类型到包装类型的映射
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;

    /**
     * 包装类型到基本类型的映射
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    static {
        Map<Class<?>, Class<?>> primitiveToWrapper = new LinkedHashMap<>(16);
        Map<Class<?>, Class<?>> wrapperToPrimitive = new LinkedHashMap<>(16);

        addMapping(primitiveToWrapper, wrapperToPrimitive, boolean.class, Boolean.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, byte.class, Byte.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, char.class, Character.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, double.class, Double.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, float.class, Float.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, int.class, Integer.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, long.class, Long.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, short.class, Short.class);
        addMapping(primitiveToWrapper, wrapperToPrimitive, void.class, Void.class);

        // Only the unmodifiable views are stored, so the tables stay read-only after class
        // initialization.
        PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);
        WRAPPER_TO_PRIMITIVE = Collections.unmodifiableMap(wrapperToPrimitive);
    }

    /**
     * 添加基本类型和包装类型的映射
     *
     * @param primitiveToWrapper 基本类型到包装类型映射
     * @param wrapperToPrimitive 包装类型到基本类型映射
     * @param primitive 基本类型
     * @param wrapper 包装类型
     */
    private static void addMapping(Map<Class<?>, Class<?>> primitiveToWrapper,
        Map<Class<?>, Class<?>> wrapperToPrimitive, Class<?> primitive, Class<?> wrapper) {
        // Each call writes both directions, so the two maps stay exact inverses of each other.
        primitiveToWrapper.put(primitive, wrapper);
        wrapperToPrimitive.put(wrapper, primitive);
    }

    /**
     * 获取指定类型的包装类型
     *
     * @param type 传入的类型
     * @param <T> 类型
     * @return 传入类型的包装类型
     */
    public static <T> Class<T> wrap(Class<T> type) {
        // A null type throws NullPointerException before the lookup.
        com.google.common.base.Preconditions.checkNotNull(type);
        Class<T> wrapper = (Class<T>) PRIMITIVE_TO_WRAPPER.get(type);
        // Types without a mapping come back unchanged: int.class gives Integer.class, while
        // Integer.class and String.class return themselves.
        return (wrapper == null) ? type : wrapper;
    }
}
