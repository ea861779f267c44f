/*
 * Subtraction over boxed numbers that keeps whole results whole.
 */
package com.huawei.educenter;

/** Arithmetic on numbers of mixed types. */
public final class NumberMath {
    private NumberMath() {
    }

    /**
     * Only the four boxed integer types count; BigInteger, AtomicLong and Double never do.
     */
    static boolean isWhole(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /** a - b: a Long when both are whole numbers, else a Double. */
    public static Number subtract(Number a, Number b) {
        if (isWhole(a) && isWhole(b)) {
            // long arithmetic wraps on overflow: Long.MIN_VALUE - 1 gives Long.MAX_VALUE.
            return a.longValue() - b.longValue();
        }
        // A mixed pair such as 5 - 1.5 gives the Double 3.5.
        return a.doubleValue() - b.doubleValue();
    }
}
