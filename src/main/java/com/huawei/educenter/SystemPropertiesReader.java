/*
 * Reads Android system properties through reflection on the platform's hidden SystemProperties
 * class, falling back to a default value.
 */
package com.huawei.educenter;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertiesReader {
    private static final String TAG = "kz1";

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // get is static, so the class object passed as the receiver is ignored by invoke.
            Object obj = clazz.getDeclaredMethod("get", String.class, String.class).invoke(clazz, key, defaultValue);
            // A result that is not a String, null included, is replaced by defaultValue.
            return obj instanceof String ? (String) obj : defaultValue;
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException | ClassNotFoundException e) {
            // Any reflection failure logs the key and returns defaultValue instead of throwing.
            Log.e(TAG, "An exception occurred while reading string system properties: " + key);
            return defaultValue;
        }
    }

}
