/*
 * Picks the string processor singleton by platform API level: the modern one on TIRAMISU or newer,
 * otherwise the legacy one.
 */
package com.huawei.educenter;

import android.os.Build;

public class ApiProviderFactory {
    public static StringProcessor getProvider() {
        if (ApiLevelChecker.getSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
            return ModernStringProcessor.getInstance();
        }
        return LegacyStringProcessor.getInstance();
    }
}
