/*
 * String constants that name the app's settings in IsFlagPreferences; the private constructor
 * prevents instances.
 */
package com.huawei.educenter;

/**
 * Keys of the app's settings in IsFlagPreferences.
 */
public final class ConfigKeys {
    /**
     * Whether the user lets the servers recommend content: 1 on, 0 off, unset -1.
     */
    public static final String RECOMMEND_SWITCH = "recommend_switch";

    private ConfigKeys() {
    }
}
