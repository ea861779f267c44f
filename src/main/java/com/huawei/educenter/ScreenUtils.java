/*
 * Reads the display metrics and configuration of the context's resources; every method needs a
 * non-null context.
 */
package com.huawei.educenter;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: at density 2.75, 10 dp gives 27.5 and so 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A text size in pixels as the sp value for TextView.setTextSize(float), so that the text
     * keeps its pixel size whatever the user's font scale.
     */
    public static float getAdaptedTextSize(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 42 px at a scaled density of 3.0 gives 14 sp, which setTextSize scales back to
        // 42 px.
        return px / metrics.scaledDensity;
    }

    public static boolean isPad(Context context) {
        // A smallest width of 600 dp or more counts as a pad, whatever the orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
