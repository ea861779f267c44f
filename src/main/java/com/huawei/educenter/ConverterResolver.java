/*
 * Looks up which Validator class handles a given class. The constructor registers converters by
 * the type TypeUtils.getGenericType reports for each one. Lookups try an exact match first, then
 * walk superclasses and interfaces, and cache hits so a repeat lookup for the same class is a
 * single map read.
 */
package com.huawei.educenter;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConverterResolver<A extends Annotation> implements AnnotationProcessorResolver<A> {

    /**
     * Exact-type registry that also caches resolved lookups, so it grows as new classes are
     * resolved.
     */
    private final Map<Type, Class<? extends Validator<A, ?>>> directConverters = new ConcurrentHashMap<>();

    /**
     * Keyed by the component type of array converters and searched only for array classes.
     */
    private final Map<Type, Class<? extends Validator<A, ?>>> arrayConverters = new ConcurrentHashMap<>();

    private final Map<Class<?>, Class<?>> primitiveToWrapper = new ConcurrentHashMap<Class<?>, Class<?>>() {
        {
            put(byte.class, Byte.class);
            put(short.class, Short.class);
            put(int.class, Integer.class);
            put(long.class, Long.class);
            put(float.class, Float.class);
            put(double.class, Double.class);
            put(char.class, Character.class);
            put(boolean.class, Boolean.class);
        }
    };

    /**
     * Used only at registration, to turn a generic array of a primitive into its primitive array
     * class; for example, int becomes int[].class.
     */
    private final Map<Class<?>, Class<?>> primitiveToArray = new ConcurrentHashMap<Class<?>, Class<?>>() {
        {
            put(byte.class, byte[].class);
            put(short.class, short[].class);
            put(int.class, int[].class);
            put(long.class, long[].class);
            put(float.class, float[].class);
            put(double.class, double[].class);
            put(char.class, char[].class);
            put(boolean.class, boolean[].class);
        }
    };

    @SafeVarargs
    public ConverterResolver(Class<? extends Validator<A, ?>>... converterClasses) {
        for (Class<? extends Validator<A, ?>> converterClass : converterClasses) {
            register(converterClass);
        }
    }

    /**
     * Depth-first search: an exact key first, then the whole superclass chain, then each interface
     * in declaration order.
     */
    private Class<? extends Validator<A, ?>> findInHierarchy(Map<Type, Class<? extends Validator<A, ?>>> converters,
        Class<?> declaredOn) {
        if (converters.containsKey(declaredOn)) {
            return converters.get(declaredOn);
        }
        Class<? extends Validator<A, ?>> ret = findInType(converters, declaredOn.getGenericSuperclass());
        if (ret != null) {
            return ret;
        }
        for (Type type : declaredOn.getGenericInterfaces()) {
            ret = findInType(converters, type);
            if (ret != null) {
                return ret;
            }
        }
        return null;
    }

    private Class<? extends Validator<A, ?>> findInType(Map<Type, Class<? extends Validator<A, ?>>> converters,
        Type type) {
        if (type == null) {
            return null;
        }
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            Class<? extends Validator<A, ?>> found = findInHierarchy(converters, clazz);
            if (found != null) {
                return found;
            }
        }

        // For a parameterized type only the raw class is searched; wildcards and type variables
        // yield null.
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            if (!(pt.getRawType() instanceof Class)) {
                return null;
            }
            Class<?> rawType = (Class<?>) pt.getRawType();
            return findInHierarchy(converters, rawType);
        }
        return null;
    }

    private Class<?> unwrapPrimitive(Class<?> from) {
        if (primitiveToWrapper.containsKey(from)) {
            return primitiveToWrapper.get(from);
        }
        return from;
    }

    private void register(Class<? extends Validator<A, ?>> clazz) {
        Type genericType = TypeUtils.getGenericType(clazz);
        Map<Type, Class<? extends Validator<A, ?>>> registry;
        if (genericType instanceof Class) {
            Class<?> converterOn = (Class<?>) genericType;
            // An array converter is registered in both maps: under its component type for
            // hierarchy search and under the array class itself for exact hits.
            if (converterOn.isArray()) {
                this.arrayConverters.put(converterOn.getComponentType(), clazz);
            }
            registry = this.directConverters;
            genericType = converterOn;
        } else if (genericType instanceof GenericArrayType) {
            GenericArrayType gat = (GenericArrayType) genericType;
            Class<?> componentType = (Class<?>) gat.getGenericComponentType();
            // Generic arrays whose component is not one of the eight primitives are silently not
            // registered, as are any other kinds of type.
            if (!this.primitiveToArray.containsKey(componentType)) {
                return;
            }
            registry = this.directConverters;
            genericType = this.primitiveToArray.get(componentType);
        } else {
            return;
        }
        registry.put(genericType, clazz);
    }

    @Override
    public Class<? extends Validator<A, ?>> resolveProcessor(Class<?> cls) {
        if (cls == null) {
            return null;
        }

        // Primitives are looked up as their wrappers; for example, int becomes Integer.
        cls = unwrapPrimitive(cls);
        // A converter registered for Object wins for every class, ahead of any more specific one.
        if (this.directConverters.containsKey(Object.class)) {
            return this.directConverters.get(Object.class);
        }
        if (this.directConverters.containsKey(cls)) {
            return this.directConverters.get(cls);
        }

        Class<? extends Validator<A, ?>> ret;
        // For arrays only the component's own hierarchy is searched, and the component is not
        // unwrapped, so an int[] needs an exact int key.
        if (cls.isArray()) {
            ret = findInType(this.arrayConverters, cls.getComponentType());
        } else {
            ret = findInType(this.directConverters, cls);
        }

        // Only hits are cached; a class with no converter is searched again on every call.
        // Example: with a converter for Number, resolving int becomes Integer, finds Number as its
        // superclass, and caches Integer.
        if (ret != null) {
            this.directConverters.put(cls, ret);
        }
        return ret;
    }
}
