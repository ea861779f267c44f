/*
 * NONE's priority, Integer.MAX_VALUE, lies above every android.util.Log priority. Each constant's
 * priority is fixed and package-private.
 */
package com.huawei.educenter;

import android.util.Log;

/**
 * Levels of HiLogger, each with its android.util.Log priority. NONE turns logging off.
 */
public enum LogLevel {
    DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), NONE(Integer.MAX_VALUE);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
