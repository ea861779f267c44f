/*
 * Turns card colour text into an Android ARGB int, handling short hex and rgb()/rgba() itself and
 * passing everything else to Color.parseColor; any parse failure yields the caller's default.
 */
package com.huawei.quickcard.base.utils;

import android.graphics.Color;

import java.util.Locale;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Parses a card colour: "#rgb", "#rrggbb", "#aarrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)" or a
     * colour name. Anything else gives defaultColor.
     */
    public static int getColor(String color, int defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        // Lower-casing lets "RGB(...)" and "#FFF" match the checks below.
        String text = color.trim().toLowerCase(Locale.ENGLISH);
        try {
            if ("transparent".equals(text)) {
                return Color.TRANSPARENT;
            }
            // Short hex doubles each digit, so "#f0a" becomes "#ff00aa".
            if (text.length() == 4 && text.charAt(0) == '#') {
                text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3)
                        + text.charAt(3);
            }
            if (text.startsWith("rgb")) {
                String[] parts = text.substring(text.indexOf('(') + 1, text.indexOf(')')).split(",");
                // The rgba alpha is a fraction scaled to 0..255, so 0.5 gives round(127.5) = 128;
                // plain rgb is opaque.
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(text);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return defaultColor;
        }
    }
}
