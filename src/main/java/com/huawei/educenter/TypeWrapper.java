/*
 * Identity helper: wrap returns its argument unchanged, with no conversion.
 */
package com.huawei.educenter;

public final class TypeWrapper<T> {

    public static Object wrap(Object value) {
        return value;
    }
}
