/*
 * Answers device questions by reading system properties through a helper and comparing each value
 * against a fixed string.
 */
package com.huawei.educenter;

/**
 * Utils related to devices.
 */
public class DeviceChecks {

    private static final String ALPHA_HMS_VERSION = "Alpha-AL10";

    private static final String KEY_LOGIN_MODE = "ro.huawei.login.mode";

    private static final String HWID_MODE = "hwid";

    public static boolean isAlphaDevice() {
        // Calling equals on the constant means a null property value gives false instead of
        // throwing.
        return ALPHA_HMS_VERSION.equals(SystemPropertiesHelper.get("ro.build.product", ""));
    }

    public static boolean isHwidLoginMode() {
        return HWID_MODE.equals(SystemPropertiesHelper.get(KEY_LOGIN_MODE, ""));
    }
}
