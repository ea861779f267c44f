/*
 * Static checks only; no instances are made.
 */
package com.huawei.educenter;

/**
 * Checks on values that requests send.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * A page number or count is valid when it is positive.
     */
    public static boolean isValid(int value) {
        // 0 and any negative number fail, so counting starts at 1.
        return value > 0;
    }
}
