/*
 * Asks HiAnalytics to send the events it has collected.
 */
package com.huawei.educenter;

import com.huawei.hianalytics.v2.HiAnalytics;

/**
 * Uploads the analytics events recorded so far.
 */
public final class AnalyticsUploader {
    private AnalyticsUploader() {
    }

    public static void onReport() {
        HiAnalytics.onReport();
    }
}
