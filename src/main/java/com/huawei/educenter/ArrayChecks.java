/*
 * Treats a null array and a zero-length array alike as empty.
 */
package com.huawei.educenter;

/**
 * Null-safe array checks.
 */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
