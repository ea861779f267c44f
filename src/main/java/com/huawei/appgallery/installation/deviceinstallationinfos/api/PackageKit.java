/*
 * Wraps getApplicationInfo so that callers get null both when the package is missing and when the
 * lookup throws any runtime exception, instead of having to handle either.
 */
package com.huawei.appgallery.installation.deviceinstallationinfos.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Package look-ups that answer null instead of throwing. */
public final class PackageKit {
    private PackageKit() {
    }

    public static ApplicationInfo getApplicationInfoSafe(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
