// Stand-in for the HMS framework common ActivityUtil: whether the app's process is in the foreground.
package com.huawei.hms.framework.common;

import android.app.ActivityManager;

public final class ActivityUtil {
    private static final ActivityUtil INSTANCE = new ActivityUtil();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
