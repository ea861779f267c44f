/*
 * Holds the analytics configuration and context as static state behind one class lock.
 * isInitialized is true only after both setConfig and init have run with non-null values, in
 * either order.
 */
package com.huawei.educenter;

/**
 * Analytics set-up, done once the protocol is agreed: a configuration and a context.
 */
public final class Analytics {
    private static AnalyticsConfig config;

    private static AnalyticsContext context;

    private Analytics() {
    }

    public static synchronized void setConfig(AnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static synchronized void init(AnalyticsContext analyticsContext) {
        context = analyticsContext;
    }

    public static synchronized AnalyticsConfig getConfig() {
        return config;
    }

    public static synchronized boolean isInitialized() {
        return config != null && context != null;
    }
}
