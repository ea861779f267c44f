package com.huawei.educenter;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provide property query.
 */
public abstract class PropertyUtil {
    private static final String TAG = "PropertyUtil";

    private static String filterZappEnabledKey = "hw_mc.ag.filter_zapp_enable";

    /**
     * Get system properties value.
     *
     * @param key key
     * @return property value
     */
    public static String getSystemProperty(String key) {
        String result = "";

        try {
            // SystemProperties is reached by reflection. Any failure is logged and leaves the
            // result as "".
            Class clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", String.class);
            // get is static, so the receiver argument is ignored.
            result = (String) getMethod.invoke(clz, key);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException get system properties error!", e);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException get system properties error!", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException get system properties error!", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException get system properties error!", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException get system properties error!", e);
        }

        return result;
    }

    /**
     * get boolean property value
     *
     * @param key          key
     * @param defaultValue value returned when the property is empty
     * @return result value
     */
    public static boolean getBooleanProperty(final String key, boolean defaultValue) {
        String value = getSystemProperty(key);
        // A null, blank or whitespace-only value counts as unset.
        if (isEmpty(value)) {
            return defaultValue;
        }

        // Only "true", in any letter case, gives true. Any other non-blank text gives false, not
        // defaultValue.
        return Boolean.valueOf(value);
    }

    /**
     * get if filter Zapp switch is enabled
     *
     * @return true if already enabled
     */
    public static boolean isZappFilterEnabled() {
        return getBooleanProperty(filterZappEnabledKey, false);
    }

    public static boolean isEmpty(String s) {
        return ((s == null) || (s.trim().length() == 0));
    }
}
