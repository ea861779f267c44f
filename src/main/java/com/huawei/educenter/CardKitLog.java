/*
 * A singleton logger for the module; the base class receives its tag and a numeric setting.
 */
package com.huawei.educenter;

/**
 * Logger of the CardKit module.
 */
public final class CardKitLog extends AppLogBase {
    public static final CardKitLog LOG = new CardKitLog();

    private CardKitLog() {
        super("CardKit", 1);
    }
}
