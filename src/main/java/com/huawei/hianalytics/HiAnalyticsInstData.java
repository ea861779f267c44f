/*
 * Groups four per-type analytics configs and several tag strings in public fields, with getConfig
 * picking a config by type name.
 */
package com.huawei.hianalytics;

import com.huawei.hianalytics.core.log.HiLog;

public class HiAnalyticsInstData {
    public InstDataConfig diffPrivacyConfig;
    public String primaryTag;
    public String secondaryTag;
    public String tertiaryTag;
    public String quaternaryTag;
    public InstDataConfig maintConfig;
    public InstDataConfig operConfig;
    public InstDataConfig preinsConfig;
    public String defaultTag;

    /**
     * Matches str case-sensitively against oper, maint, diffprivacy and preins; any other value,
     * null included, logs a warning and returns null, and a matched but unset field also yields
     * null.
     */
    public InstDataConfig getConfig(String str) {
        if ("oper".equals(str)) {
            return this.operConfig;
        }
        if ("maint".equals(str)) {
            return this.maintConfig;
        }
        if ("diffprivacy".equals(str)) {
            return this.diffPrivacyConfig;
        }
        if ("preins".equals(str)) {
            return this.preinsConfig;
        }
        HiLog.sw("HAID", "HiAnalyticsInstData.getConfig(type): wrong type!");
        return null;
    }
}
