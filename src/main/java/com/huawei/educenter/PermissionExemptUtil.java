/*
 * Decides whether the app must still ask for READ_PHONE_STATE at runtime. shouldRequestPhoneState
 * returns early on pre-M devices or when the permission is already granted. Otherwise it combines
 * three checks: a platform flag that supportsNewPermissionCheck reads by reflection, the
 * system-app flag from the app's own package info, and whether READ_PRIVILEGED_PHONE_STATE is
 * granted.
 */
package com.huawei.educenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.appgallery.thirdromadapter.RomAdapter;

import java.lang.reflect.Field;

public class PermissionExemptUtil {

    /**
     * Returns true only when the package info and its applicationInfo are present and FLAG_SYSTEM
     * is set; a missing package is logged and counted as not a system app.
     */
    private static boolean isSystemApp(Context context) {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = PackageUtils.getPackageInfo(packageName, context, 0);
        if (packageInfo != null && packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
              return true;
        } else {
            if (packageInfo == null) {
                AppLog.debug2("PermissionExemptUtil", "can not find pkg");
            }
            return false;
        }
    }

    public static boolean shouldRequestPhoneState(Context context) {

        // Runtime permissions start at API 23, so older devices never need the prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        boolean supportNewPermissionCheck = supportsNewPermissionCheck();
        boolean isSystemApp = isSystemApp(context);
        boolean hasSuPermission = context.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;

        // The verbose trace is built only when logging is enabled, which avoids the string work
        // otherwise.
        if (AppLog.isEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("is Sys app:")
                    .append(isSystemApp)
                    .append(", support new permission check:")
                    .append(supportNewPermissionCheck)
                    .append(", READ_PRIVILEGED_PHONE_STATE granted:")
                    .append(hasSuPermission);
            AppLog.verbose("PermissionExemptUtil", sb.toString());
        }

        // Request when the platform lacks the new check, or when it has it but the app is neither
        // a system app nor privileged; e.g. support true and system true gives false, while
        // support true with both others false gives true.
        return !supportNewPermissionCheck || (!isSystemApp && !hasSuPermission);
    }

    public static boolean supportsNewPermissionCheck() {

        try {
            // The class name is resolved through RomAdapter before loading, and a lookup failure
            // lands in the catch blocks below.
            Class<?> cls = Class.forName(
                            RomAdapter.getClassPath(
                                    "android.telephony.HwTelephonyManager"));
            Field deviceid = cls.getDeclaredField("SUPPORT_SYSTEMAPP_GET_DEVICEID");

            // Reads the flag as an int; passing the Class as the target works for a static field,
            // since the instance argument is then ignored, and only the value 1 means supported.
            return deviceid.getInt(cls) == 1;
        } catch (NoSuchFieldException noSuchFieldException) {
            AppLog.debug2("PermissionExemptUtil", "support new Permission check, NoSuchFieldException error:" + noSuchFieldException.toString());
        } catch (IllegalAccessException illegalAccessException) {
            AppLog.debug2("PermissionExemptUtil", "support new Permission check, IllegalAccessException error:" + illegalAccessException.toString());
        } catch (IllegalArgumentException illegalArgumentException) {
            AppLog.debug2("PermissionExemptUtil", "support new Permission check, IllegalArgumentException error:" + illegalArgumentException.toString());
        } catch (ClassNotFoundException classNotFoundException) {
            AppLog.debug2("PermissionExemptUtil", "support new Permission check, ClassNotFoundException error:" + classNotFoundException.toString());
        } catch (Exception e) {
            AppLog.error("PermissionExemptUtil", "support new Permission check, other error", e);
        }
        // Any reflection failure is logged and treated as unsupported, which makes
        // shouldRequestPhoneState return true.
        return false;
    }
}
