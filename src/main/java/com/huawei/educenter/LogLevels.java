/*
 * Maps java.util.logging levels to android.util.Log priorities by lower bounds, checked from the
 * top: SEVERE and above give ERROR, WARNING gives WARN, INFO gives INFO, CONFIG and FINE give
 * DEBUG, and FINER and below give VERBOSE.
 */
package com.huawei.educenter;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogLevels {
    private LogLevels() {
    }

    /** The android.util.Log priority of a java.util.logging record. */
    public static int toLevel(LogRecord logRecord) {
        int value = logRecord.getLevel().intValue();
        if (value >= Level.SEVERE.intValue()) {
            return Log.ERROR;
        }
        if (value >= Level.WARNING.intValue()) {
            return Log.WARN;
        }
        if (value >= Level.INFO.intValue()) {
            return Log.INFO;
        }
        return value >= Level.FINE.intValue() ? Log.DEBUG : Log.VERBOSE;
    }
}
