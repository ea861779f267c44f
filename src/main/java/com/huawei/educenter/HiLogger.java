/*
 * Static logging state shared by every entry: the writer, the minimum level, the log path and the
 * debug flag. Callers build an Entry with debug, info, warn or error, fill it in fluently and call
 * log(). log() compares against the level in effect at that moment, so a level change also affects
 * entries that were built earlier but not yet logged.
 */
package com.huawei.educenter;

/**
 * Levelled logger behind AppLog. An entry is built with message() and throwable() and handed to
 * the writer by log(); entries below the set level are dropped.
 */
public final class HiLogger {
    /**
     * Null until setWriter runs, and log() drops every entry while it is null.
     */
    private static DefaultLogWriter writer;
    /**
     * Entries below this priority are dropped, so with INFO, debug entries are written only in
     * debug mode.
     */
    private static LogLevel level = LogLevel.INFO;
    private static String logPath;
    private static boolean debugMode;

    private HiLogger() {
    }

    public static final class Entry {
        private final LogLevel level;
        private final String tag;
        private String message;
        private Throwable throwable;

        Entry(LogLevel level, String tag) {
            this.level = level;
            this.tag = tag;
        }

        public Entry message(String message) {
            this.message = message;
            return this;
        }

        public Entry throwable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public void log() {
            // The writer is read once into a local so that it cannot become null between the check
            // and the write.
            DefaultLogWriter w = writer;
            if (w != null && level.priority >= effectiveLevel().priority) {
                // A null tag falls back to AppLog.tag; message and throwable stay null if they
                // were never set.
                w.write(level, tag == null ? AppLog.tag : tag, message, throwable, logPath);
            }
        }
    }

    // Debug mode lets debug entries through whatever level is set, unless logging is off.
    private static LogLevel effectiveLevel() {
        return debugMode && level != LogLevel.NONE ? LogLevel.DEBUG : level;
    }

    public static Entry debug(String tag) {
        return new Entry(LogLevel.DEBUG, tag);
    }

    public static Entry info(String tag) {
        return new Entry(LogLevel.INFO, tag);
    }

    public static Entry warn(String tag) {
        return new Entry(LogLevel.WARN, tag);
    }

    public static Entry error(String tag) {
        return new Entry(LogLevel.ERROR, tag);
    }

    /** A debug entry under the default tag. */
    public static Entry messageEntry() {
        return new Entry(LogLevel.DEBUG, null);
    }

    /** An error entry under the default tag. */
    public static Entry exceptionEntry() {
        return new Entry(LogLevel.ERROR, null);
    }

    public static DefaultLogWriter getWriter() {
        return writer;
    }

    public static void setWriter(DefaultLogWriter logWriter) {
        writer = logWriter;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static void setLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** True when debug entries are written. */
    public static boolean isEnabled() {
        // This is also true when the level itself is DEBUG, with debug mode off.
        return effectiveLevel() == LogLevel.DEBUG;
    }
}
