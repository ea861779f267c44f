/*
 * release stops the countdown controller first, then releases the lifecycle monitor's shared
 * instance. The class keeps no state of its own.
 */
package com.huawei.educenter;

/**
 * Cleanup when the application terminates.
 */
public final class TerminateHelper {
    private TerminateHelper() {
    }

    public static void release() {
        CountdownController.stop();
        LifecycleMonitor.getInstance().release();
    }
}
