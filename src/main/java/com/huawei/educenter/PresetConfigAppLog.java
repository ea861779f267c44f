/*
 * A single shared logger instance, passing its tag and 1 to AppLogBase.
 */
package com.huawei.educenter;

public class PresetConfigAppLog extends AppLogBase {

    public static final PresetConfigAppLog INSTANCE = new PresetConfigAppLog();

    private PresetConfigAppLog() {
        super("PresetConfigAppLog", 1);
    }
}
