/*
 * Reads system properties by reflection on android.os.SystemProperties. get does the lookup and
 * falls back to the default on any reflective or runtime error. getInt and getBoolean parse the
 * string that get returns.
 */
package com.huawei.educenter;

/**
 * Reads Android system properties (android.os.SystemProperties, not public API).
 */
public final class SystemPropertiesHelper {
    private SystemPropertiesHelper() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // The method is static, so the invoke target is null, and the result is cast back to
            // String.
            return (String) clazz.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException | RuntimeException e) {
            AppLog.warn2("SystemPropertiesHelper", "can not read " + key);
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            // The default is passed as text, so a missing key parses back to it. " 12 " gives 12
            // after trim, while "abc" gives the default.
            return Integer.parseInt(get(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // An empty result marks the key as missing, and defaultValue applies. Otherwise only
        // "true", in any case, or "1" give true; "yes" gives false, not the default.
        String value = get(key, "");
        return value.isEmpty() ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
