/*
 * Static logger state (printer, level, tag prefix and filter) that every call reads. log drops
 * messages below the level, builds the full tag, masks the text through the filter, and sends it
 * to the printer or to logcat when none is set. The short methods only fix a level and call log,
 * and a setter takes effect on the next message.
 */
package com.huawei.educenter;

import android.util.Log;

/**
 * Logger of the layout and card code. Messages at or above the set level go, under the set tag,
 * to the printer the app sets (or to logcat), after the filter has masked their values.
 * Levels are android.util.Log priorities: 2 verbose to 6 error.
 */
public final class AppLogger {
    private static Logger2 printer;
    /**
     * Defaults to INFO (4), so verbose and debug messages are dropped until setLogLevel lowers the
     * level.
     */
    private static int logLevel = Log.INFO;
    private static String tag = "FlexLayout";
    private static LogFilterList logFilter;

    private AppLogger() {
    }

    public static void setPrinter(Logger2 logPrinter) {
        printer = logPrinter;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void setLogFilter(LogFilterList filter) {
        logFilter = filter;
    }

    public static boolean isEnabled() {
        // True only when debug messages would pass, i.e. after setLogLevel with VERBOSE or DEBUG.
        return logLevel <= Log.DEBUG;
    }

    public static void log(int level, String logTag, String message) {
        log(level, logTag, message, null);
    }

    public static void log(int level, String logTag, String message, Throwable throwable) {
        if (level < logLevel) {
            return;
        }
        // With the default prefix, logTag "Card" gives "FlexLayout.Card"; a null logTag uses the
        // prefix alone.
        String fullTag = logTag == null ? tag : tag + "." + logTag;
        String text = logFilter != null ? logFilter.filter(message) : message;
        // Read once into a local, so a setPrinter call from another thread cannot change the
        // printer between the null check and the call.
        Logger2 p = printer;
        if (p != null) {
            p.log(level, fullTag, text, throwable);
        } else {
            // String.valueOf keeps a null message printable; with a throwable, the stack trace
            // follows on its own line.
            Log.println(level, fullTag, throwable == null ? String.valueOf(text)
                    : text + '\n' + Log.getStackTraceString(throwable));
        }
    }

    public static void verbose(String logTag, String message) {
        log(Log.VERBOSE, logTag, message);
    }

    public static void debug(String logTag, String message) {
        log(Log.DEBUG, logTag, message);
    }

    public static void d(String logTag, String message) {
        log(Log.DEBUG, logTag, message);
    }

    public static void info(String logTag, String message) {
        log(Log.INFO, logTag, message);
    }

    public static void info2(String logTag, String message) {
        log(Log.INFO, logTag, message);
    }

    public static void log(String logTag, String message) {
        log(Log.INFO, logTag, message);
    }

    public static void warn(String logTag, String message) {
        log(Log.WARN, logTag, message);
    }

    public static void warn2(String logTag, String message) {
        log(Log.WARN, logTag, message);
    }

    public static void warn(String logTag, String message, Throwable throwable) {
        log(Log.WARN, logTag, message, throwable);
    }

    public static void error(String logTag, String message) {
        log(Log.ERROR, logTag, message);
    }

    public static void debug2(String logTag, String message) {
        log(Log.ERROR, logTag, message);
    }

    public static void error(String logTag, String message, Throwable throwable) {
        log(Log.ERROR, logTag, message, throwable);
    }
}
