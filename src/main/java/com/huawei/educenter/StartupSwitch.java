/*
 * Process-wide flag with a static getter and setter. It is volatile, so a value set on one thread
 * is seen by reads on any other.
 */
package com.huawei.educenter;

/**
 * Whether the start-up flow (agreement, sign-in, start-up request) runs at launch; the
 * application turns it on.
 */
public final class StartupSwitch {
    /**
     * Starts false until setEnabled(true) is called.
     */
    private static volatile boolean enabled;

    private StartupSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
