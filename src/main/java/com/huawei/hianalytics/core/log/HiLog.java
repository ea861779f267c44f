/*
 * Writes warning lines to the Android log under one fixed tag, with the caller's tag put in front
 * of the message.
 */
package com.huawei.hianalytics.core.log;

import android.util.Log;

/**
 * Logger of the analytics code.
 */
public final class HiLog {
    private HiLog() {
    }

    public static void sw(String tag, String message) {
        Log.w("HiAnalytics", tag + ": " + message);
    }
}
