/*
 * Gives each module logger short and long method names that all lead to four level methods. Each
 * level method checks the minimum level fixed at construction, prefixes the tag with the module
 * name and hands the message to AppLog.
 */
package com.huawei.educenter;

import android.util.Log;

/**
 * Base of the per-module loggers: each message goes to AppLog under "module_tag". Messages below
 * the minimum android.util.Log priority given at construction are dropped.
 */
public class AppLogBase {
    private final String module;
    private final int minLevel;

    protected AppLogBase(String module, int minLevel) {
        this.module = module;
        this.minLevel = minLevel;
    }

    private String tagOf(String tag) {
        // E.g. module "Card" and tag "Loader" give "Card_Loader".
        return module + "_" + tag;
    }

    public void d(String tag, String message) {
        debug(tag, message);
    }

    public void debug(String tag, String message) {
        // Log priorities rise from DEBUG 3 to ERROR 6; with minLevel WARN (5), debug and info are
        // dropped while warn and error pass.
        if (minLevel <= Log.DEBUG) {
            AppLog.logDebug(tagOf(tag), message);
        }
    }

    public void i(String tag, String message) {
        info(tag, message);
    }

    public void info(String tag, String message) {
        if (minLevel <= Log.INFO) {
            AppLog.logInfo(tagOf(tag), message);
        }
    }

    public void log(String tag, String message) {
        // An alias that logs at info level.
        info(tag, message);
    }

    public void w(String tag, String message) {
        warn(tag, message);
    }

    public void warn(String tag, String message) {
        if (minLevel <= Log.WARN) {
            AppLog.logWarn(tagOf(tag), message);
        }
    }

    public void e(String tag, String message) {
        error(tag, message);
    }

    public void error(String tag, String message) {
        if (minLevel <= Log.ERROR) {
            AppLog.logError(tagOf(tag), message);
        }
    }

    public void error(String tag, String message, Throwable cause) {
        if (minLevel <= Log.ERROR) {
            AppLog.logError(tagOf(tag), message, cause);
        }
    }

    public void errorWithCause(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }

    public void exception(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }
}
