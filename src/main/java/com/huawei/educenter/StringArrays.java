/*
 * One helper that clones the array, so the caller can change the result without touching the
 * source array.
 */
package com.huawei.educenter;

/** Helpers for string arrays. */
public final class StringArrays {
    private StringArrays() {
    }

    /** A copy of the array; null gives an empty array. */
    public static String[] copyOf(String[] array) {
        return array == null ? new String[0] : array.clone();
    }
}
