/*
 * Static helpers around activities. They find the Activity behind a wrapped context, judge whether
 * a dialog can still be shown, and ask ActivityRecorder and the system ActivityManager whether the
 * app runs and is in front. They also register receivers as not exported where the platform takes
 * that flag, and unregister them without failing.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.os.Build;

import java.util.List;

/**
 * Activity, foreground and receiver helpers.
 */
public final class ActivityUtil2 {
    private ActivityUtil2() {
    }

    /**
     * The activity behind the context, or null.
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        // Unwraps one layer at a time through getBaseContext and stops at the first Activity; it
        // gives null once it reaches a context that is no wrapper, null included.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Whether the activity behind the context is gone or going; true when there is none.
     */
    public static boolean isFinishing(Context context) {
        Activity activity = getActivity(context);
        // A null context, or one with no activity behind it, counts as finishing, so callers skip
        // UI work.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A dialog shows on the activity behind the context; for another context (the application's),
     * on the activity in front.
     */
    public static boolean canShowDialog(Context context) {
        Activity activity = getActivity(context);
        // When neither the context nor the stack yields an activity, isFinishing(null) is true and
        // the answer is false.
        return !isFinishing(activity != null ? activity : ActivityStack.getInstance().getCurrentActivity());
    }

    /**
     * Whether any activity of the app is alive.
     */
    public static boolean isActivityRunning() {
        return !ActivityRecorder.getInstance().isEmpty();
    }

    public static boolean isAppForeground() {
        Activity top = ActivityRecorder.getInstance().getTop();
        // The newest recorded activity serves only as a context for the process check; with no
        // live activity the app counts as not in front.
        return top != null && isRunningForeground(top);
    }

    /**
     * Whether this app's process is the one the user sees.
     */
    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process named after the package. The first match decides, and with no
            // match the answer is false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void registerReceiver(Context context, IntentFilter filter, BroadcastReceiver receiver) {
        // From API 33 the form with an export flag is used, and RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out; older levels have no such parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Ignores a receiver that is not registered.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            AppLog.warn2("ActivityUtil2", "receiver not registered");
        }
    }
}
