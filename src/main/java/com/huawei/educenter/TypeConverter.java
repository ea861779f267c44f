/*
 * Produces a value of type T for a given reflective Type.
 */
package com.huawei.educenter;

import java.lang.reflect.Type;

public interface TypeConverter<T> {
    T convert(Type type);
}
