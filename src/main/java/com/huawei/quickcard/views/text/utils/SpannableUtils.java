/*
 * Turns raw span attribute values into QuickCardValue, giving EMPTY for null values and for size
 * strings that yield no number.
 */
package com.huawei.quickcard.views.text.utils;

import com.huawei.quickcard.base.Attributes;
import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Values of text span attributes.
 */
public final class SpannableUtils {
    private SpannableUtils() {
    }

    /**
     * Sizes ("fontSize", "lineHeight", "letterSpacing") become numbers in dp; other attributes
     * keep their text.
     */
    public static QuickCardValue wrapQuickcardValue(String key, Object value) {
        if (value == null) {
            return QuickCardValue.EMPTY;
        }
        if (value instanceof String && ("fontSize".equals(key) || "lineHeight".equals(key)
                || "letterSpacing".equals(key))) {
            // Any NaN result, including the NaN fallback passed in, gives EMPTY rather than a
            // number. Sizes given as non-strings skip this step and go to QuickCardValue.wrap.
            float number = Attributes.getFloat((String) value, Float.NaN);
            return Float.isNaN(number) ? QuickCardValue.EMPTY : new QuickCardValue.ObjectValue(number);
        }
        return QuickCardValue.wrap(value);
    }
}
