/*
 * Base for interceptors that decide whether launching an app by package name is intercepted, and
 * that build the intent for it. Subclasses supply isInterceptor and getIntentByPackage.
 * launchByPackage starts an intent and reports success as a boolean. A result code stored with
 * setLaunchResult selects which toast, if any, interceptorResult shows afterward.
 */
package com.huawei.appgallery.foundation.launcher.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.LaunchStrings;
import com.huawei.educenter.ToastUtils;

public abstract class AbsLaunchInterceptor {
    /**
     * Result code read by interceptorResult: 1 shows the intercept tip with the package name, -1
     * the launch-failed tip, and 2 the plain intercept tip; the initial 0 or any other value shows
     * nothing.
     */
    private int launchResult = 0;

    public void setLaunchResult(int launchResult) {
        this.launchResult = launchResult;
    }

    public int getLaunchResult() {
        return launchResult;
    }

    public abstract boolean isInterceptor(String pkgName);

    public abstract Intent getIntentByPackage(Context context, String pkgName);

    public void interceptorResult(String pkgName, Context context) {
        String result = "";
        if (1 == launchResult) {
            result = context.getResources().getString(LaunchStrings.interceptTipWithName, pkgName);
        } else if (-1 == launchResult) {
            result = context.getResources().getString(LaunchStrings.launchFailedTip);
        } else if (2 == launchResult) {
            result = context.getResources().getString(LaunchStrings.interceptTip);
        } else {
            return;
        }
        ToastUtils.showOnMainThread(result);
    }

    public boolean launchByPackage(Context context, Intent intent, String pkgName, String tag) {
        if (null == intent) {
            return false;
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws when launching from an application or
        // service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Security and activity-not-found failures are logged under the AppLauncher tag and turn
        // into a false return instead of propagating; other runtime exceptions are not caught
        // here.
        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException ex) {
            StringBuilder builder = new StringBuilder(128);
            builder.append("launchIntent SecurityException: [").append(pkgName).append(
                    "] intent:").append(intent).append(" , error:").append(ex.toString());
            AppLog.debug2("AppLauncher", builder.toString());
        } catch (ActivityNotFoundException ex) {
            StringBuilder builder = new StringBuilder(128);
            builder.append("launchIntent ActivityNotFoundException: [").append(pkgName).append(
                    "] intent:").append(intent).append(" , error:").append(ex.toString());
            AppLog.debug2("AppLauncher", builder.toString());
        }
        return false;
    }
}
