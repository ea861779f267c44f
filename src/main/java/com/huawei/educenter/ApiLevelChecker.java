/*
 * Reads the running Android API level from Build.VERSION.SDK_INT for feature checks.
 */
package com.huawei.educenter;

import android.os.Build;

/**
 * Android API level checks.
 */
public final class ApiLevelChecker {
    private ApiLevelChecker() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * ActivityManager.MemoryInfo.totalMem exists from API 16 (Jelly Bean).
     */
    public static boolean supportsTotalMemApi() {
        // JELLY_BEAN is level 16; on older levels totalMem must not be read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
