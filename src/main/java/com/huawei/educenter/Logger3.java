/*
 * All output goes to logcat under the fixed tag EduLog, with the caller's tag put before the text,
 * e.g. "Net: timeout".
 */
package com.huawei.educenter;

import android.util.Log;

/**
 * Logger whose tag LogConfig checks with Log.isLoggable.
 */
public final class Logger3 {
    private static final String TAG = "EduLog";

    private Logger3() {
    }

    public static String getTag() {
        return TAG;
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }
}
