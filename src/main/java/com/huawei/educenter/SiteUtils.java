/*
 * Reads the version name and code from the package, and the site id from SiteCache.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * This app's version as the servers are told it.
 */
public class SiteUtils {
    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        // A null context or missing package info gives 0; otherwise the int versionCode field is
        // returned.
        PackageInfo info = context == null ? null : PackageUtils.getPackageInfo(context.getPackageName(), context, 0);
        return info == null ? 0 : info.versionCode;
    }

    /** The version name the requests report; the same as getVersionName. */
    public static String getClientVersionName(Context context) {
        return getVersionName(context);
    }

    /** The site the last startup reply named, as text. */
    public static String getSiteCode(Context context) {
        // The context is ignored; before any site has been set this gives "0".
        return String.valueOf(SiteCache.getSiteId());
    }
}
