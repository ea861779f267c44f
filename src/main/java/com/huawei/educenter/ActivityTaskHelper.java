/*
 * Brings an existing task of the app to the front using task ids kept in a static map. It does
 * nothing when the map is empty or when the launching intent's THIRD_APP_CALLER_PKG extra names
 * the package installer.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.concurrent.ConcurrentHashMap;

public class ActivityTaskHelper {
    private static final ConcurrentHashMap<String, Integer> taskIds = new ConcurrentHashMap<>();

    public static void bringTaskToFront(Activity context) {
        if (taskIds.size() > 0) {
            Intent intent = context.getIntent();
            if ("com.android.packageinstaller".equals(new SafeIntent(intent).getStringExtra("THIRD_APP_CALLER_PKG"))) {
                AppLog.info2("ActivityTaskManager", "packageinstall open hispace.");
                return;
            }
            // Moves only the first non-null id in the map's iteration order, then stops.
            for (Integer taskId : taskIds.values()) {
                if (taskId != null) {
                    ((ActivityManager) context.getSystemService("activity")).moveTaskToFront(taskId.intValue(), 0);
                    return;
                }
            }
        }
    }
}
