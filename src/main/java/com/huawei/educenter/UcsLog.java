/*
 * One shared logger that tags the module's output as Ucs.
 */
package com.huawei.educenter;

/**
 * Logger of the Ucs module.
 */
public final class UcsLog extends AppLogBase {
    public static final UcsLog LOG = new UcsLog();

    private UcsLog() {
        super("Ucs", 1);
    }
}
