/*
 * Each value is looked up once, when the class is first used, and kept in a static final field;
 * the getters only return it. When the field does not exist on this system, the lookup logs a
 * message and the value is null.
 */
package com.huawei.educenter;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;

/**
 * Vendor package flags of ApplicationInfo, found by reflection; stock Android has none, so both
 * answers are null there.
 */
public final class HwPackageFlags {
    private static final String TAG = "HwPackageFlags";
    /**
     * A missing field is caught inside these helpers and becomes null, so class initialization
     * does not fail on it.
     */
    private static final Integer PREINSTALL_FLAG = readPreinstallFlag();
    private static final Field HW_FLAGS_FIELD = readHwFlagsField();

    private HwPackageFlags() {
    }

    /**
     * The bit of ApplicationInfo.flags that marks a preinstalled app, or null.
     */
    public static Integer getPreinstallFlag() {
        return PREINSTALL_FLAG;
    }

    /**
     * The public int field "hwFlags" of ApplicationInfo, or null.
     */
    public static Field getHwFlagsField() {
        return HW_FLAGS_FIELD;
    }

    private static Integer readPreinstallFlag() {
        try {
            // getInt(null) reads a static field; a field whose value can't be read as an int gives
            // IllegalArgumentException, which also yields null.
            return ApplicationInfo.class.getField("FLAG_PREINSTALLED").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            AppLog.info2(TAG, "do not have preinstall flag");
            return null;
        }
    }

    private static Field readHwFlagsField() {
        try {
            // Only the Field is returned, and callers read its value from each ApplicationInfo
            // themselves.
            return ApplicationInfo.class.getField("hwFlags");
        } catch (NoSuchFieldException e) {
            AppLog.info2(TAG, "do not have hwFlags field");
            return null;
        }
    }
}
