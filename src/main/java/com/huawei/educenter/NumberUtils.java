/*
 * Three-way comparison of boxed numbers, returning negative, zero or positive like a Comparator.
 */
package com.huawei.educenter;

/** Comparison of numbers of mixed types. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** Whole numbers compare exactly as longs; any other pair compares as doubles. */
    public static int compare(Number a, Number b) {
        if (NumberMath.isWhole(a) && NumberMath.isWhole(b)) {
            // Comparing as longs keeps large values exact: 2^53 + 1 and 2^53 differ here but are
            // equal as doubles.
            return Long.compare(a.longValue(), b.longValue());
        }
        // Double.compare orders NaN above every other value and -0.0 below 0.0.
        return Double.compare(a.doubleValue(), b.doubleValue());
    }
}
