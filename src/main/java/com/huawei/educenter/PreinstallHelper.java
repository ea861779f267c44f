/*
 * Classifies an installed package by preinstall state: 0 for non-system apps, 1 for system apps
 * that carry a preinstall flag, and 2 for all other system apps. The static initializer uses
 * reflection to find a public "hwFlags" field on ApplicationInfo and to read PackageParser's
 * PARSE_IS_REMOVABLE_PREINSTALLED_APK constant. It logs and falls back to null or 0 when either
 * lookup fails. The flag test in hasPreinstallFlag gets its flag value and field from
 * HwPackageFlags.
 */
package com.huawei.educenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;

public class PreinstallHelper {
    private static String TAG = "PackageManager";
    private static Field hwFlagsField;
    private static int parseRemovableFlag;

    static {
        try {
            // getField finds only public fields. When hwFlags is absent the field stays null, and
            // only a log records it.
            hwFlagsField = ApplicationInfo.class.getField("hwFlags");
        } catch (NoSuchFieldException e) {
            AppLog.info2(TAG, "do not have hwFlags filed");
        }
        parseRemovableFlag = readParseRemovableFlag();
    }

    public static int getPreinstallType(PackageInfo pkg) {
        // pkg and its applicationInfo must be non-null, or this throws NullPointerException.
        ApplicationInfo appInfo = pkg.applicationInfo;
        // For example, an app whose flags lack FLAG_SYSTEM returns 0 before any preinstall check.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return 0;
        }
        if (hasPreinstallFlag(appInfo)) {
            return 1;
        }
        return 2;
    }

    private static int readParseRemovableFlag() {
        try {
            Class packageParserClazz = Class.forName(
                    "android.content.pm.PackageParser");
            Field field = packageParserClazz.getDeclaredField(
                    "PARSE_IS_REMOVABLE_PREINSTALLED_APK");
            // For a static field, Field.getInt ignores its receiver argument, so passing the Class
            // object works. Each failure path below returns 0.
            return field.getInt(packageParserClazz);
        } catch (ClassNotFoundException e) {
            AppLog.warn2(TAG, "do Not have PackageParser");
            return 0;
        } catch (SecurityException e) {
            AppLog.warn2(TAG,
                    "can not access PARSE_IS_REMOVABLE_PREINSTALLED_AP");
            return 0;
        } catch (NoSuchFieldException e) {
            AppLog.info2(TAG, "do not have PARSE_IS_REMOVABLE_PREINSTALLED_AP");
            return 0;
        } catch (IllegalArgumentException e) {
            AppLog.warn2(TAG, "IllegalArgumentException");
            return 0;
        } catch (IllegalAccessException e) {
            AppLog.warn2(TAG, "IllegalAccessException");
            return 0;
        }
    }

    private static boolean hasPreinstallFlag(ApplicationInfo appInfo) {
        int realFlag = appInfo.flags;
        Integer flag1 = HwPackageFlags.getPreinstallFlag();
        // A null flag from HwPackageFlags skips this test. Otherwise any shared set bit with
        // appInfo.flags marks the app as preinstalled.
        if (flag1 != null && ((realFlag & flag1.intValue()) != 0)) {
            return true;
        }
        Field hwFlagField = HwPackageFlags.getHwFlagsField();
        if (null != hwFlagField) {
            try {
                // Tests the single bit 0x02000000 of the hwFlags value read from appInfo. A read
                // failure is logged and falls through to false.
                return (hwFlagField.getInt(appInfo) & 0x02000000) != 0;
            } catch (IllegalAccessException e) {
                AppLog.verbose(TAG, "can not get hwflags" + e.toString());
            } catch (IllegalArgumentException e) {
                AppLog.verbose(TAG, "can not get hwflags" + e.toString());
            }
        }
        return false;
    }
}
