/*
 * Static pass-through to the SettingsManager singleton for reading the settings object and for
 * reading or writing the settings value string.
 */
package com.huawei.educenter;

/**
 * Performs the operation related to settings.
 */
public abstract class SettingsAccessor {

    public static SettingsInfo getSettings() {
        return SettingsManager.getInstance().getSettings();
    }

    public static String getSettingsValue() {
        return SettingsManager.getInstance().getSettingsValue();
    }

    public static void setSettingsValue(String content) {
        SettingsManager.getInstance().setSettingsValue(content);
    }
}
