/*
 * Reads an integer system property by finding android.os.SystemProperties through reflection and
 * invoking its static getInt with the key and default.
 */
package com.huawei.educenter;

import java.lang.reflect.Method;

/**
 * SystemPropertyReader
 *
 */

public class SystemPropertyReader {
    /**
     * get int system property value
     *
     * @return system property value
     */
    public static int getInt(String key, int defaulValue) {
        // Any failure, including an absent class or a null result failing to unbox, is logged and
        // the given default is returned.
        try {
            Class<?> systemClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemClass.getMethod("getInt", String.class, int.class);
            Object value = getIntMethod.invoke(null, key, defaulValue);
            return (Integer) value;
        } catch (ClassNotFoundException ex) {
            DbLogger.LOG.error("SystemPropertiesEx", "ClassNotFoundException while getting system property: ", ex);
        } catch (Exception ex) {
            DbLogger.LOG.error("SystemPropertiesEx", "Exception while getting system property: ", ex);
        }
        return defaulValue;
    }
}
