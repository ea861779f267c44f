/*
 * Bridges java.util.logging into Log2: each published record goes on with its logger name, a level
 * converted by LogLevels, its raw message and any throwable. The message is not formatted with the
 * record's parameters, and close and flush do nothing.
 */
package com.huawei.educenter;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class JulLogHandler extends Handler {
    /**
     * The one shared instance; the constructor is private.
     */
    public static final JulLogHandler INSTANCE = new JulLogHandler();

    private JulLogHandler() {
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord logRecord) {
        Log2 log2 = Log2.INSTANCE;
        String loggerName = logRecord.getLoggerName();
        int level = LogLevels.toLevel(logRecord);
        String message = logRecord.getMessage();
        log2.log(loggerName, level, message, logRecord.getThrown());
    }
}
