/*
 * One shared logger for the module, built once through AppLogBase with the tag Foundation.
 */
package com.huawei.educenter;

/**
 * Logger of the Foundation module.
 */
public final class FoundationLog extends AppLogBase {
    public static final FoundationLog LOG = new FoundationLog();

    private FoundationLog() {
        super("Foundation", 1);
    }
}
