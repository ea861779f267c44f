/*
 * Builds a quickcard event map with its keys in insertion order and sends it through
 * HiAnalyticsHelper. Failures carry the result "fail" and errors carry "error". The stage and the
 * card URI place the failure.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Reports failures of the quick card engine (stage "4" initialising, "1" downloading a card).
 */
public final class CardEventReporter {
    private static final String EVENT_ID = "quickcard_event";

    private CardEventReporter() {
    }

    public static void reportFail(String serviceType, String cardUri, String stage) {
        report(serviceType, cardUri, stage, "fail", null);
    }

    public static void reportError(String serviceType, String cardUri, String stage, String error) {
        report(serviceType, cardUri, stage, "error", error);
    }

    private static void report(String serviceType, String cardUri, String stage, String result, String error) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("service_type", serviceType);
        data.put("uri", cardUri);
        data.put("stage", stage);
        data.put("result", result);
        // Only errors add the "error" key; reportFail passes null and so leaves that key out.
        if (error != null) {
            data.put("error", error);
        }
        HiAnalyticsHelper.reportEvent(EVENT_ID, data);
    }
}
