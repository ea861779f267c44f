/*
 * Settings that AnalyticsStarter reads; isReportEnabled always returns false, so reporting stays
 * off.
 */
package com.huawei.educenter;

/**
 * Analytics settings. As a stand-in for the analytics service, reporting is off: nothing is
 * recorded.
 */
public class AnalyticsConfig {
    public boolean isReportEnabled() {
        return false;
    }
}
