/*
 * Static analytics helpers: one returns a persisted random base key, and the others report events
 * to HiAnalytics when the static enabled flag is set. Nothing here changes that flag from true.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.hianalytics.v2.HiAnalytics;

import java.util.LinkedHashMap;

public class HiAnalyticsHelper {

    private static boolean enabled = true;

    private static boolean isAnalyticsEnabled() {
        return enabled;
    }

    public static String getBaseKey() {
        PreferencesHolderBase preferencesHolderBase = new PreferencesHolderBase(
                "appgallery_base_key_1");
        // The key is generated on the first call, or whenever the stored value is empty, as a
        // 16-character random string and saved under "part_1". Later calls read back the same
        // value.
        String baseKey = preferencesHolderBase.getString("part_1", null);
        if (TextUtils.isEmpty(baseKey)) {
            baseKey = RandomUtils.randomString(16);
            preferencesHolderBase.putString("part_1", baseKey);
        }
        return baseKey;
    }

    private static boolean isEnabled() {
        return isAnalyticsEnabled();
    }

    @Deprecated
    public static void reportEventData(EventDataHandler builder, String... keys) {
        if (builder == null) {
            AppLog.warn2("OperationApi", "onEvent Failed;dataHandler is null.");
            return;
        }
        // The handler supplies the event id and builds the data map filtered by keys, then hands
        // both to reportEvent, which applies the enabled check.
        reportEvent(builder.getEventId(), builder.buildData(keys));
    }

    public static void reportEvent(String eventId,
            LinkedHashMap<String, String> data) {
        if (!isEnabled()) {
            return;
        }
        HiAnalytics.onEvent(1, eventId, data);
    }
}
