/*
 * Holds a reflective Field, rejecting null at construction through Guava's checkNotNull, and
 * prints as that field's toString.
 */
package com.huawei.educenter;

import com.google.common.base.Preconditions;

import java.lang.reflect.Field;

public final class ReflectFieldHolder {

    private final Field field;

    public ReflectFieldHolder(Field field) {
        Preconditions.checkNotNull(field);
        this.field = field;
    }

    @Override
    public String toString() {
        return this.field.toString();
    }
}
