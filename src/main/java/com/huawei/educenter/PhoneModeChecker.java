/*
 * Tells whether the app was built debuggable. For such builds, it reads override settings from a
 * properties file in the app's files folder into a map. The map is loaded either eagerly by init
 * or lazily by the first getProperties call. It is cached in a static field guarded by the class
 * lock, and init reloads it.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Whether this is a debuggable build. A debuggable build may also override server addresses with
 * an "educenter.properties" file in the app's files folder (keys like "server.store").
 */
public final class PhoneModeChecker {
    private static final String TAG = "PhoneModeChecker";

    private static Map<String, String> properties;

    private PhoneModeChecker() {
    }

    public static boolean isDebug() {
        Context context = AppContextHolder2.getInstance().getContext();
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        // Without a context or application info, the build counts as not debuggable.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static synchronized void init() {
        // Replaces any cached map, so edits to the file are picked up.
        properties = loadProperties();
    }

    public static synchronized Map<String, String> getProperties() {
        if (properties == null) {
            properties = loadProperties();
        }
        return properties;
    }

    private static Map<String, String> loadProperties() {
        Map<String, String> map = new HashMap<>();
        Context context = AppContextHolder2.getInstance().getContext();
        // Release builds, or a missing context, get an empty map, so callers never receive null.
        if (!isDebug() || context == null) {
            return map;
        }
        File file = new File(context.getFilesDir(), "educenter.properties");
        if (!file.isFile()) {
            return map;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            // A read error is only logged. Keys loaded before the failure still reach the map.
            AppLog.warn2(TAG, "can not read " + file.getName());
        }
        for (String key : props.stringPropertyNames()) {
            map.put(key, props.getProperty(key));
        }
        return map;
    }
}
