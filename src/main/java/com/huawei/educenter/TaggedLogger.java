/*
 * Writes to android.util.Log at debug, info, warn and error priority after shortening the tag on
 * older releases and passing a level gate. A static threshold, changed by setLevel and restored by
 * reset, decides whether Log.isLoggable is asked: priorities below it defer to Log, priorities at
 * or above it always print.
 */
package com.huawei.educenter;

import android.os.Build;
import android.util.Log;

public final class TaggedLogger {
    /**
     * Log.DEBUG is 3, so with this default every logging call here prints without asking
     * Log.isLoggable.
     */
    private static int logLevel = 3;

    public static void debug(String tag, String msg) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 3)) {
            Log.d(tagName, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 3)) {
            Log.d(tagName, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 6)) {
            Log.e(tagName, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 6)) {
            Log.e(tagName, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 4)) {
            Log.i(tagName, msg);
        }
    }

    public static boolean isDebugEnabled(String tag) {
        return isLoggable(truncateTag(tag), 3);
    }

    private static boolean isLoggable(String tagName, int level) {
        // After setLevel(5), a debug call (3) asks Log.isLoggable, while warn (5) and error (6)
        // print regardless.
        return logLevel > level ? Log.isLoggable(tagName, level) : true;
    }

    static void reset() {
        logLevel = 3;
    }

    static void setLevel(int level) {
        logLevel = level;
    }

    // Tags longer than 23 characters are rejected by Log on API 25 and below.
    private static String truncateTag(String tag) {
        // On API 25, a 30-character tag is cut to its first 23; from API 26 it passes through
        // whole.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || 23 >= tag.length()) {
            return tag;
        }
        return tag.substring(0, 23);
    }

    public static void warn(String tag, String msg) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 5)) {
            Log.w(tagName, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        String tagName = truncateTag(tag);
        if (isLoggable(tagName, 5)) {
            Log.w(tagName, msg, throwable);
        }
    }
}
