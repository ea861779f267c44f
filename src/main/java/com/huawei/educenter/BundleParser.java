/*
 * Converts an object to a Bundle and back by reflection. toBundle walks the class and its
 * superclasses up to Object, storing each non-null instance field under its name. parse walks the
 * same chain and sets the fields whose names the bundle holds. Bundles, Parcelables and
 * Serializables are stored as they are; any other object is converted recursively, and parse
 * rebuilds it through its no-argument constructor. Static, transient and synthetic fields are left
 * out both ways.
 */
package com.huawei.educenter;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the fields of a protocol object into a Bundle and back, field name as key. A field
 * holding a plain object (such as a protocol's Request) becomes a nested Bundle.
 */
public class BundleParser {

    public Bundle toBundle(Object source) {
        Bundle bundle = new Bundle();
        for (Class<?> cls = source.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // The subclass is walked first, so when a superclass declares a field of the same
                // name, the subclass's value is the one kept.
                if (skip(field) || bundle.containsKey(field.getName())) {
                    continue;
                }
                Object value = read(field, source);
                // Null fields are not stored, so parse leaves the matching target fields
                // untouched.
                if (value == null) {
                    continue;
                }
                String key = field.getName();
                if (value instanceof Bundle) {
                    bundle.putBundle(key, (Bundle) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    // A String is Serializable and never gets here; only other plain objects
                    // become nested Bundles.
                    bundle.putBundle(key, toBundle(value));
                }
            }
        }
        return bundle;
    }

    /**
     * Fills the target's fields from the bundle and returns the target. A null target is
     * returned as is.
     */
    public Object parse(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return target;
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Fields of the same name in a subclass and a superclass both get the same bundle
                // value.
                if (skip(field) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                Object value = bundle.get(field.getName());
                // A nested Bundle goes straight into a Bundle-typed field; for any other type it
                // is parsed into a new instance, which is null when the type has no no-argument
                // constructor.
                if (value instanceof Bundle && !Bundle.class.isAssignableFrom(field.getType())) {
                    value = parse((Bundle) value, newInstance(field.getType()));
                }
                write(field, target, value);
            }
        }
        return target;
    }

    private static boolean skip(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            // setAccessible lets private constructors be used as well.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object read(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static void write(Field field, Object owner, Object value) {
        // Null cannot be set on a primitive field, so such a field keeps its value.
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.setAccessible(true);
            field.set(owner, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // A value of the wrong type raises IllegalArgumentException, which is logged here and
            // leaves the field unchanged.
            FoundationLog.LOG.error("BundleParser", "can not set field " + field.getName());
        }
    }
}
