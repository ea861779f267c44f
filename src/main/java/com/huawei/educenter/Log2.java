/*
 * Stateless singleton that forwards each record to AppLogger.log, passing the level first and the
 * logger name as the tag.
 */
package com.huawei.educenter;

/**
 * Target of JulLogHandler: java.util.logging records, by logger name, go to AppLogger.
 */
public final class Log2 {
    public static final Log2 INSTANCE = new Log2();

    private Log2() {
    }

    public void log(String name, int level, String message, Throwable throwable) {
        AppLogger.log(level, name, message, throwable);
    }
}
