/*
 * Static package manager helpers that turn missing input or an unknown package into null, false or
 * "" instead of an exception; isInstalled and getVersionName both go through getPackageInfo.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package manager look-ups that answer null or false instead of throwing.
 */
public class PackageUtils {
    private static final String TAG = "PackageUtils";

    public static PackageInfo getPackageInfo(String packageName, Context context, int flags) {
        // A null context, or a null or empty name, returns null before the package manager is
        // asked.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught, and it is logged with the package name.
            AppLog.info2(TAG, "not found: " + packageName);
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(packageName, context, 0) != null;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : getPackageInfo(context.getPackageName(), context, 0);
        // Gives "" when the app's own package info or its versionName is missing, and never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
