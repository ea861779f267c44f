/*
 * Two process-wide static switches, visible and enabled, both true until a setter changes them;
 * every caller reads and writes the same fields.
 */
package com.huawei.educenter;

public class FeatureFlags {

    private static boolean visible = true;

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    public static void setVisible(boolean z) {
        visible = z;
    }
}
