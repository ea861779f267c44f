/*
 * Wraps the Android context that is handed to Analytics.init.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * The context analytics runs in.
 */
public class AnalyticsContext {
    private final Context context;

    public AnalyticsContext(Context context) {
        this.context = context;
    }
}
