/*
 * Parses the numeric prefix of attribute texts; getPercent builds on getFloat to turn a percent
 * into a fraction.
 */
package com.huawei.quickcard.base;

/**
 * Reads numbers out of attribute texts such as "12dp", "3.5px" or "50%".
 */
public final class Attributes {
    private Attributes() {
    }

    /**
     * The leading number of the text, or defaultValue when there is none.
     */
    public static float getFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        String trimmed = text.trim();
        int end = 0;
        // The scan takes the longest run of number characters, e.g. "3em" gives "3e".
        while (end < trimmed.length() && "+-.0123456789eE".indexOf(trimmed.charAt(end)) >= 0) {
            end++;
        }
        // an exponent sign must be followed by digits; "e" may also start a unit
        while (end > 0) {
            // Shorter prefixes are tried until one parses: "3e" fails and "3" gives 3, while "-"
            // alone leaves nothing and gives defaultValue.
            try {
                return Float.parseFloat(trimmed.substring(0, end));
            } catch (NumberFormatException e) {
                end--;
            }
        }
        return defaultValue;
    }

    /**
     * A percent text as a fraction: "50%" gives 0.5.
     */
    public static float getPercent(String text, float defaultValue) {
        if (text == null || !text.trim().endsWith("%")) {
            return defaultValue;
        }
        // NaN as the default tells a missing number apart from a real one: "50%" gives 50 and then
        // 0.5, while "%" gives defaultValue.
        float value = getFloat(text, Float.NaN);
        return Float.isNaN(value) ? defaultValue : value / 100f;
    }
}
