/*
 * Scales a dp value by the display density and rounds to whole pixels. Without a context, the dp
 * value comes back unchanged.
 */
package com.huawei.educenter;

import android.content.Context;

/** Converts spacing from layout data (dp) to pixels. */
public final class SpacingUtils {
    private SpacingUtils() {
    }

    public static int convert(Context context, int dp) {
        if (context == null) {
            return dp;
        }
        // Example: 8 dp at density 2.75 is 22.0, which rounds to 22.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
