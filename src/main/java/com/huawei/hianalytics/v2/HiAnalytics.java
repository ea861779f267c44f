/*
 * Static front for analytics that forwards events and report requests to a default channel when
 * one is held. Without one, events are logged as dropped and report requests do nothing.
 */
package com.huawei.hianalytics.v2;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;

/**
 * Entry point of analytics. This device has no analytics service, so there is no default
 * instance and events are dropped: nothing is recorded.
 */
public final class HiAnalytics {
    private static HiAnalyticsInstance defaultInstance;

    private HiAnalytics() {
    }

    /**
     * The default reporting channel, or null when there is none.
     */
    public static HiAnalyticsInstance getDefaultInstance() {
        return defaultInstance;
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        // Checked on every call, so callers need no null test of their own; the event id still
        // reaches the log when the event is dropped.
        if (defaultInstance == null) {
            HiLog.sw("HiAnalytics", "no analytics instance, event dropped: " + eventId);
            return;
        }
        defaultInstance.onEvent(type, eventId, data);
    }

    public static void onReport() {
        if (defaultInstance != null) {
            defaultInstance.onReport();
        }
    }
}
