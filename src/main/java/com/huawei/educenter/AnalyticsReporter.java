/*
 * Sends every event through report to HiAnalytics.onEvent. The other methods only fix the type or
 * pass it on: 0 for operation events, 1 for maintenance events.
 */
package com.huawei.educenter;

import com.huawei.hianalytics.v2.HiAnalytics;

import java.util.LinkedHashMap;

/**
 * Reports analytics events. Type 0 is an operation event, type 1 a maintenance event.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    /**
     * Taking a LinkedHashMap means the fields keep the order in which they were put.
     */
    public static void report(int type, String eventId, LinkedHashMap<String, String> data) {
        HiAnalytics.onEvent(type, eventId, data);
    }

    public static void report(String eventId, LinkedHashMap<String, String> data) {
        report(0, eventId, data);
    }

    /**
     * Same as report(eventId, data): the type is 0.
     */
    public static void reportWithDefaultType(String eventId, LinkedHashMap<String, String> data) {
        report(0, eventId, data);
    }

    public static void reportEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        report(type, eventId, data);
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        report(type, eventId, data);
    }

    public static void onEvent(String eventId, LinkedHashMap<String, String> data) {
        report(0, eventId, data);
    }

    /**
     * Always sent with type 1.
     */
    public static void onMaintenanceEvent(String eventId, LinkedHashMap<String, String> data, MaintenanceInfo info) {
        report(1, eventId, data);
    }
}
