/*
 * Forwards a tagged error message to AppLog.logError unchanged.
 */
package com.huawei.educenter;

public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String message) {
        AppLog.logError(tag, message);
    }
}
