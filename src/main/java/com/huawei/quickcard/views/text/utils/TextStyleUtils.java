/*
 * Maps CSS-like font style and weight strings to a Typeface style constant and a numeric weight,
 * ignoring case and surrounding spaces.
 */
package com.huawei.quickcard.views.text.utils;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * Reads font styles of card texts.
 */
public final class TextStyleUtils {
    private TextStyleUtils() {
    }

    /**
     * "italic" gives Typeface.ITALIC, anything else Typeface.NORMAL.
     */
    public static int getFontStyle(String fontStyle) {
        // Trimming and lower-casing with a fixed English locale lets " Italic " match. A null
        // argument throws NullPointerException.
        return "italic".equals(fontStyle.trim().toLowerCase(Locale.ENGLISH)) ? Typeface.ITALIC : Typeface.NORMAL;
    }

    /**
     * A CSS font weight from 1 to 1000: "normal" is 400, "bold" 700, "lighter" 300, "bolder" 900;
     * anything unreadable is 400.
     */
    public static int getFontWeight(String fontWeight) {
        String weight = fontWeight.trim().toLowerCase(Locale.ENGLISH);
        switch (weight) {
            case "bold":
                return 700;
            case "lighter":
                return 300;
            case "bolder":
                return 900;
            case "normal":
                return 400;
            default:
                try {
                    // Numeric weights are clamped: "0" gives 1, "1200" gives 1000, "-5" gives 1,
                    // and "550" stays 550.
                    return Math.max(1, Math.min(1000, Integer.parseInt(weight)));
                } catch (NumberFormatException e) {
                    return 400;
                }
        }
    }
}
