/*
 * Reads the current display height in pixels from the context's resource display metrics.
 */
package com.huawei.quickcard.utils;

import android.content.Context;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    /**
     * Screen height in pixels.
     */
    public static int getDeviceScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
