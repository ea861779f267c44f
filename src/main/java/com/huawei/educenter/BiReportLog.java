/*
 * Gives one shared instance, LOG, built by passing the module name and the value 1 to AppLogBase.
 */
package com.huawei.educenter;

/**
 * Logger of the BiReport module.
 */
public final class BiReportLog extends AppLogBase {
    public static final BiReportLog LOG = new BiReportLog();

    private BiReportLog() {
        super("BiReport", 1);
    }
}
