/*
 * Static logging facade: every level call ends in logDebug, logInfo, logWarn or logError, each of
 * which first passes the tag and message to the logger callback (when one is set) and then builds
 * and emits a HiLogger entry at that level. Loading the class registers the shared instance with
 * LogBridge, whose delegate calls come back through getTag, debug(String) and error(Throwable).
 * initialize installs a default writer when none exists and sets the level according to whether a
 * log path was given.
 */
package com.huawei.educenter;

import android.util.Log;

public class AppLog implements LogBridge.LogDelegate {

    /**
     * Created eagerly so that the static block below can register it as the LogBridge delegate.
     */
    private static AppLog INSTANCE = new AppLog();
    /**
     * Appended directly to the path given to initialize, so that path needs its own trailing
     * separator, e.g. "/data/logs/" gives "/data/logs/appstore.txt".
     */
    private static String logFileName = "appstore.txt";
    /**
     * Mutable: initializeWithTag replaces it, and getTag and the startup console lines in
     * initialize read the current value.
     */
    static String tag = "HiApp";

    /**
     * Receives each tag/message pair before HiLogger does; null means nothing is forwarded.
     */
    private static ValuePairCallback logger;

    static {
        // Runs once at class load, so the first use of AppLog also hooks LogBridge up to it.
        LogBridge.setDelegate(INSTANCE);
    }

    public static void logDebug(String logTag, String message) {
        notifyListener(logTag, message);
        HiLogger.debug(logTag).message(message).log();
    }

    public static void logError(String logTag, String message) {
        notifyListener(logTag, message);
        HiLogger.error(logTag).message(message).log();
    }

    public static void logError(String logTag, String message, Throwable cause) {
        notifyListener(logTag, message);
        HiLogger.error(logTag).message(message).throwable(cause).log();
    }

    public static void logInfo(String logTag, String message) {
        notifyListener(logTag, message);
        HiLogger.info(logTag).message(message).log();
    }

    public static void initialize(String logPath) {
        // Keeps any writer already installed, e.g. one set up by setDebugMode, rather than
        // replacing it.
        if (HiLogger.getWriter() == null) {
            HiLogger.setWriter(new DefaultLogWriter());
        }
        // A null path switches logging off with level NONE; otherwise entries go at level DEBUG to
        // the path plus logFileName.
        if (logPath != null) {
            HiLogger.setLogPath(logPath + logFileName);
            HiLogger.setLevel(LogLevel.DEBUG);
            Log.i(tag, tag + " init sdk version:" + "1.1");
        } else {
            HiLogger.setLevel(LogLevel.NONE);
            Log.w(tag, tag + " init sdk version:" + "1.1" + ", logPath is null");
        }
    }

    public static void initializeWithTag(String logPath, String logTag) {
        // Set before initialize so that its startup message already uses the new tag.
        tag = logTag;
        initialize(logPath);
    }

    public static boolean isEnabled() {
        return HiLogger.isEnabled();
    }

    private static void notifyListener(String logTag, String message) {
        if (logger != null) {
            logger.onValuePair(logTag, message);
        }
    }

    public static void setDebugMode(boolean debugMode) {
        // Same lazy writer install as in initialize, so debug mode can be set before initialize
        // runs, or without it.
        if (HiLogger.getWriter() == null) {
            HiLogger.setWriter(new DefaultLogWriter());
        }
        HiLogger.setDebugMode(debugMode);
    }

    public static void logWarn(String logTag, String message) {
        notifyListener(logTag, message);
        HiLogger.warn(logTag).message(message).log();
    }

    @Override
    public String getTag() {
        return tag;
    }


    public static void warn(String logTag, String message) {
        logWarn(logTag, message);
    }

    public static void error(String logTag, String message) {
        logError(logTag, message);
    }


    @Override
    public void debug(String message) {
        // Delegate calls from LogBridge carry no caller tag and go straight to HiLogger, skipping
        // notifyListener.
        HiLogger.messageEntry().message(message).log();
    }

    @Override
    public void error(Throwable cause) {
        HiLogger.exceptionEntry().throwable(cause).log();
    }

    public static void error(String logTag, String message, Throwable cause) {
        logError(logTag, message, cause);
    }

    public static void info(String logTag, String message) {
        logInfo(logTag, message);
    }

    public static void info2(String logTag, String message) {
        logInfo(logTag, message);
    }

    public static void i(String logTag, String message) {
        logInfo(logTag, message);
    }

    public static void log(String logTag, String message) {
        logInfo(logTag, message);
    }

    public static void warn2(String logTag, String message) {
        logWarn(logTag, message);
    }

    /** Error level, as the log printers map it. */
    public static void debug2(String logTag, String message) {
        logError(logTag, message);
    }

    public static void debug(String logTag, String message) {
        logDebug(logTag, message);
    }

    public static void verbose(String logTag, String message) {
        logDebug(logTag, message);
    }
}
