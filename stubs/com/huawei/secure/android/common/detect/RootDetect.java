// Stand-in for the secure SDK's RootDetect: looks for su binaries and a test-keys build.
package com.huawei.secure.android.common.detect;

import android.os.Build;

import java.io.File;

public final class RootDetect {
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
        "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    private RootDetect() {
    }

    public static boolean isRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
