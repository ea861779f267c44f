/*
 * Both entry points share report, which asks ProcessMemoryReporter for this process's memory using
 * the app context and logs the private dirty size under the scene name.
 */
package com.huawei.appmarket.support.logreport.impl;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ProcessMemoryReporter;

/**
 * Logs this process's memory when a page pauses and before the app exits a page for good.
 */
public final class MemoryReportHandler {
    private static final String TAG = "MemoryReportHandler";

    private MemoryReportHandler() {
    }

    public static void reportOnPause() {
        report("onPause");
    }

    public static void reportBeforeExit() {
        report("beforeExit");
    }

    private static void report(String scene) {
        // The line is logged in the reporter's callback when the stats arrive, for example
        // "onPause privateDirty(KB): 51200".
        ProcessMemoryReporter.reportMemoryUsage(AppContextHolder2.getInstance().getContext(),
                stats -> AppLog.info(TAG, scene + " privateDirty(KB): " + stats.getPrivateDirtyKb()));
    }
}
