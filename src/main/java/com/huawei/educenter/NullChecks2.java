/*
 * Static argument checks; checkNonNegative returns its input so it can sit inline, passing 0 but
 * throwing for -1.
 */
package com.huawei.educenter;

/**
 * Argument checks of the collection classes.
 */
final class NullChecks2 {
    private NullChecks2() {
    }

    static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
