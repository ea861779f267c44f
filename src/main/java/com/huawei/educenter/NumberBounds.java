/*
 * Converts a Number or text to BigDecimal, answering null instead of throwing.
 */
package com.huawei.educenter;

import java.math.BigDecimal;

/**
 * Reads a number from a Number or from its text form; null when it is neither.
 */
final class NumberBounds {
    private NumberBounds() {
    }

    static BigDecimal toDecimal(Object value) {
        try {
            // Whitespace is trimmed first, so " 12.5 " gives 12.5; "abc", or a Double NaN whose
            // text is "NaN", throws and is caught below as null.
            return value instanceof Number || value instanceof CharSequence ? new BigDecimal(value.toString().trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
