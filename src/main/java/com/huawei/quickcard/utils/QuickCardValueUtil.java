/*
 * Thin helpers over QuickCardValue: wrap delegates unchanged, and isInvalidValue lets property
 * code skip values before applying them.
 */
package com.huawei.quickcard.utils;

import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Helpers for card attribute values.
 */
public final class QuickCardValueUtil {
    private QuickCardValueUtil() {
    }

    public static QuickCardValue wrap(Object value) {
        return QuickCardValue.wrap(value);
    }

    /**
     * Null, empty and unevaluated expression values carry nothing to apply.
     */
    public static boolean isInvalidValue(QuickCardValue value) {
        // An ObjectValue holding null also counts as invalid, since isEmpty checks both fields.
        return value == null || value.isEmpty() || value.isExpression();
    }
}
