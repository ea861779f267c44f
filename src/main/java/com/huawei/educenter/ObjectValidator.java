/*
 * Builds a FieldValidator for each instance field that has checks, walking up the class chain, and
 * then runs them all against an object on validate. The reflection happens once, in the
 * constructor, and validate only runs the stored checks. The list is filled only during
 * construction.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks every constrained field of a class, its superclasses' fields included; fields are named
 * after the given name, e.g. "user.age".
 */
public class ObjectValidator<T> {
    private final List<FieldValidator> fieldValidators = new ArrayList<>();

    public ObjectValidator(String name, Class<T> type) throws KfsValidationException {
        // Stops at Object, or at null for interfaces and primitives, so Object's own fields are
        // never examined; subclass fields are collected before superclass fields.
        for (Class<?> cls = type; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static fields hold no per-object state, so they are skipped.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                FieldValidator fieldValidator = new FieldValidator(name, field);
                // Fields for which FieldValidator found no checks are dropped, so validate touches
                // only checked fields.
                if (fieldValidator.hasValidators()) {
                    fieldValidators.add(fieldValidator);
                }
            }
        }
    }

    /** A null object passes; otherwise the first failing field throws. */
    public void validate(Object object) throws KfsValidationException {
        if (object == null) {
            return;
        }
        // Runs in list order, so the subclass's fields come before its superclass's, each class in
        // getDeclaredFields order, which the JVM does not fix.
        for (FieldValidator fieldValidator : fieldValidators) {
            fieldValidator.validate(object);
        }
    }
}
