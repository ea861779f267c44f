/*
 * One shared instance records, per URL, the time of its latest connection failure, overwriting any
 * earlier entry.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers when each server URL last failed to connect.
 */
public final class UrlFailureRecorder {
    private static final UrlFailureRecorder INSTANCE = new UrlFailureRecorder();

    /**
     * A ConcurrentHashMap, so recordFailure can be called from several threads.
     */
    private final Map<String, Long> failures = new ConcurrentHashMap<>();

    private UrlFailureRecorder() {
    }

    public static UrlFailureRecorder getInstance() {
        return INSTANCE;
    }

    public void recordFailure(String url) {
        // Null or empty URLs are ignored and not logged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        failures.put(url, System.currentTimeMillis());
        AppLogger.warn2("UrlFailureRecorder", "url unavailable: " + url);
    }
}
