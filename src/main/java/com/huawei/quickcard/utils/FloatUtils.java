/*
 * Two floats count as equal when they differ by less than 1e-6; NaN equals nothing.
 */
package com.huawei.quickcard.utils;

/**
 * Float comparison with a small tolerance.
 */
public final class FloatUtils {
    private static final float EPSILON = 1e-6f;

    private FloatUtils() {
    }

    public static boolean equals(float first, float second) {
        return Math.abs(first - second) < EPSILON;
    }
}
