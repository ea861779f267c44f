/*
 * A single instance that logs under the tag "DataStorage"; LOG, LOGGER and logger are three names
 * for the same object.
 */
package com.huawei.educenter;

/**
 * Logger of the DataStorage module.
 */
public final class DbLogger extends AppLogBase {
    public static final DbLogger LOG = new DbLogger();
    public static final DbLogger LOGGER = LOG;
    public static final DbLogger logger = LOG;

    private DbLogger() {
        super("DataStorage", 1);
    }
}
