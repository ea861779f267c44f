/*
 * A singleton that keeps the raw text and the SettingsInfo parsed from it side by side. All access
 * is synchronized, so setSettingsValue replaces both together and readers never see one without
 * the other.
 */
package com.huawei.educenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the call context as JSON text and as the SettingsInfo read from it.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private String value;

    private SettingsInfo settings = new SettingsInfo();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public synchronized SettingsInfo getSettings() {
        return settings;
    }

    public synchronized String getSettingsValue() {
        return value;
    }

    /**
     * Text that is not a settings object leaves the settings empty.
     */
    public synchronized void setSettingsValue(String content) {
        // The raw text is kept even when it doesn't parse.
        value = content;
        // A fresh bean is made first, so fields from an earlier value don't survive a parse that
        // fails or leaves them out.
        settings = new SettingsInfo();
        try {
            settings.fromJson(new JSONObject(content));
        } catch (JSONException | ReflectiveOperationException e) {
            AppLog.warn2("SettingsManager", "bad settings: " + e.getMessage());
        }
    }
}
