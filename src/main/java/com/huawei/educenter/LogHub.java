/*
 * One shared logger for the ServerReqKit module; LOG, LOGGER and logger all name that same
 * instance.
 */
package com.huawei.educenter;

/**
 * Logger of the ServerReqKit module.
 */
public final class LogHub extends AppLogBase {
    public static final LogHub LOG = new LogHub();
    public static final LogHub LOGGER = LOG;
    public static final LogHub logger = LOG;

    private LogHub() {
        super("ServerReqKit", 1);
    }
}
