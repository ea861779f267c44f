/*
 * Checks that Analytics holds both a config and a context, warning and stopping if not, and
 * otherwise logs whether the configuration allows reporting.
 */
package com.huawei.educenter;

/**
 * Starts analytics reporting after Analytics is set up; reporting stays off when the
 * configuration disables it.
 */
public final class AnalyticsStarter {
    private AnalyticsStarter() {
    }

    public static void start() {
        if (!Analytics.isInitialized()) {
            AppLog.warn2("AnalyticsStarter", "analytics not initialized");
            return;
        }
        // getConfig is non-null here because isInitialized has just checked it.
        AppLog.info("AnalyticsStarter", "analytics reporting: " + Analytics.getConfig().isReportEnabled());
    }
}
