/*
 * Compares a type with AppConfig.getCode(): every other value counts as supported, and the app's
 * own code doesn't.
 */
package com.huawei.educenter;

/**
 * Which service types keep a sign of their own; the app's own type uses the base key.
 */
public final class SignTypeUtil {
    private SignTypeUtil() {
    }

    public static boolean isSupported(int signType) {
        return signType != AppConfig.getCode();
    }
}
