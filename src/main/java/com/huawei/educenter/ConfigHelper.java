/*
 * Loads the string resources named wd_cno and wd_code from the app package into a map, behind a
 * synchronized singleton. getInstance replaces the singleton on each call until a load succeeds,
 * so a null context or a missing resource is retried on later calls. getCno and getCode fall back
 * to fixed defaults when a key was never stored.
 */
package com.huawei.educenter;

import android.content.Context;

import java.util.HashMap;

/**
 * Reads the wd_cno and wd_code string resources.
 *
 */
public final class ConfigHelper {

    private static final String[] CONFIG_KEYS = new String[]{"cno", "code"};

    private static ConfigHelper instance = null;

    private boolean loaded = false;

    private HashMap<String, String> configMap = new HashMap<>();

    private ConfigHelper() {
    }

    public static synchronized ConfigHelper getInstance() {
        if (instance == null || !instance.loaded) {
            Context appContext = AppContextHolder2.getInstance().getContext();
            instance = new ConfigHelper();
            instance.loadConfig(appContext);
        }
        return instance;
    }

    private void loadConfig(Context context) {
        if (context == null) {
            PresetConfigAppLog.INSTANCE.w("ConfigHelper", "context is null !");
            return;
        }

        String configPrefix = "wd_";
        try {
            // A fresh instance always has an empty map, so this branch runs on every call from
            // getInstance.
            if (configMap.isEmpty()) {
                for (String key : CONFIG_KEYS) {
                    // getIdentifier yields 0 for a missing resource and getString(0) then throws,
                    // which lands in the catch and leaves loaded false; keys stored before the
                    // failure still answer lookups on the returned instance.
                    String value = context.getString(context.getResources()
                        .getIdentifier(configPrefix + key, "string", context.getPackageName()));
                    configMap.put(key, value);
                }
                loaded = true;
            }
        } catch (Exception e) {
            PresetConfigAppLog.INSTANCE.w("ConfigHelper", "load config.xml exception:" + e.toString());
            loaded = false;
        }
    }

    /**
     * Returns the configured cno value.
     */
    public String getCno() {
        return getValue("cno", "4010001");
    }

    /**
     * Returns the configured code value.
     */
    public String getCode() {
        return getValue("code", "0200");
    }

    /**
     * Gets the value of the specified key.
     */
    public String getValue(String key, String defaultValue) {
        if (configMap != null && configMap.containsKey(key)) {
            return configMap.get(key);
        }
        return defaultValue;
    }
}
