/*
 * run() queues one task on ThreadManager.INSTANCE, whose work goes to the shared single background
 * thread, and logs when that task is done.
 */
package com.huawei.educenter;

/**
 * Start-up work that needs no agreement and no network, run off the main thread when the
 * application is created.
 */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void run() {
        // Returns at once. The work runs later, behind anything already queued on the single
        // thread.
        ThreadManager.INSTANCE.execute(() -> {
            // Loads the player's DRM session statics before the first audio course plays.
            DrmInitializer.initialize();
            AppLog.info("StartupTasks", "startup tasks done");
        });
    }
}
