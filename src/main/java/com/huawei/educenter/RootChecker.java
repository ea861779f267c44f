/*
 * Reports whether RootDetect finds the device rooted, logging the result.
 */
package com.huawei.educenter;

import com.huawei.secure.android.common.detect.RootDetect;

/**
 * 安全工具类
 */
public class RootChecker {
    /**
     * 检查设备是否已Root （有安全风险）
     *
     * @return true：设备已Root, false: 未Root
     */
    public static boolean isDeviceRooted() {
        // Starts true, so when the native library fails to load or any other Throwable occurs, the
        // device is reported as rooted.
        boolean rooted = true;
        try {
            // root设备检测
            rooted = RootDetect.isRoot();
        } catch (UnsatisfiedLinkError e) {
            AppLog.debug2("RootUtil", "load so UnsatisfiedLinkError");
        } catch (Throwable throwable) {
            AppLog.debug2("RootUtil", "load so throwable : " + throwable.getMessage());
        }
        AppLog.info2("RootUtil", "Check root result, is root: " + rooted);
        return rooted;
    }
}
