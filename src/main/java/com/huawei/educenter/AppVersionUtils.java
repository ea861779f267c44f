/*
 * Looks up the installed version name of a package through the shared context's package manager.
 * It returns an empty string when no context is available or when the lookup throws anything.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtils {
    private static final String TAG = "f";

    public static String getVersionName(String pkg) {
        Context context = AppContextHolder2.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "getVersion NameNotFoundException : " + e.getMessage());
            return "";
        } catch (Exception e2) {
            LogUtils.error(TAG, "getVersion: " + e2.getMessage());
            return "";
        } catch (Throwable unused) {
            LogUtils.error(TAG, "throwable");
            return "";
        }
    }
}
