/*
 * Every call reads the volatile delegate once and uses that copy, so a setDelegate from another
 * thread cannot turn it null between the check and the call. Without a delegate, messages go to
 * logcat under the tag LogBridge, and errors carry an empty message.
 */
package com.huawei.educenter;

import android.util.Log;

/**
 * Lets library code log through the app's logger: calls go to the delegate that the app sets
 * (AppLog sets itself when it loads), or to logcat while none is set.
 */
public final class LogBridge {
    public interface LogDelegate {
        String getTag();

        void debug(String message);

        void error(Throwable cause);
    }

    private static volatile LogDelegate delegate;

    private LogBridge() {
    }

    public static void setDelegate(LogDelegate logDelegate) {
        delegate = logDelegate;
    }

    public static void debug(String message) {
        LogDelegate d = delegate;
        if (d != null) {
            d.debug(message);
        } else {
            Log.d("LogBridge", message);
        }
    }

    public static void error(Throwable cause) {
        LogDelegate d = delegate;
        if (d != null) {
            d.error(cause);
        } else {
            Log.e("LogBridge", "", cause);
        }
    }
}
