/*
 * Reports whether the device runs API level 23 (M) or older.
 */
package com.huawei.educenter;

import android.os.Build;

/**
 * 检测SDK版本是否是旧版本
 */
public class SdkVersionChecker implements Marker32 {
    /**
     * return true 如果是旧版本sdk
     */
    static boolean isLegacySdk() {
        // Inclusive, so API 23 itself counts as legacy.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }
}
