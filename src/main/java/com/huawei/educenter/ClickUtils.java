/*
 * Rate-limits clicks across the whole app with one shared, synchronized timestamp.
 */
package com.huawei.educenter;

import android.os.SystemClock;

/**
 * Lets a click through only when the last click let through is more than 500 ms ago.
 */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this click is accepted (none accepted in the last 500 ms); false for a click that
     * comes too fast after the last one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A stored time of 0 means no click yet, so the first click passes. elapsedRealtime does
        // not jump with the wall clock. A click exactly 500 ms later is still rejected, and
        // rejected clicks leave the stored time unchanged.
        if (lastClickTime != 0 && now - lastClickTime <= MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
