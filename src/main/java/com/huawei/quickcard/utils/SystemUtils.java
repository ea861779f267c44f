/*
 * Compares the running Android API level with Android 9 so callers can gate newer platform
 * features.
 */
package com.huawei.quickcard.utils;

import android.os.Build;

public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * True from API level 28 on.
     */
    public static boolean isOverAPI28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
