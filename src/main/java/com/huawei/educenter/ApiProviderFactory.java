package com.huawei.educenter;

public class ApiProviderFactory {
    /**
     * Returns the modern processor on SDK 33 and above, and the legacy one below that.
     */
    public static StringProcessor getProvider() {
        if (ApiLevelChecker.getSdkVersion() >= 33) {
            return ModernStringProcessor.getInstance();
        }
        return LegacyStringProcessor.getInstance();
    }
}
