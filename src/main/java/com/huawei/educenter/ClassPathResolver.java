/*
 * Maps a system class name to the package that holds the class on this device.
 */
package com.huawei.educenter;

/**
 * The name a system class has on this device: Honor devices carry the com.huawei.android classes
 * under com.hihonor.android.
 */
public final class ClassPathResolver {
    private static final String HUAWEI_PREFIX = "com.huawei.android.";

    private ClassPathResolver() {
    }

    public static String getClassPath(String className) {
        if (DeviceInfo2.isHonor && className.startsWith(HUAWEI_PREFIX)) {
            // Only the prefix is replaced: "com.huawei.android.app.Foo" becomes
            // "com.hihonor.android.app.Foo". Other names, and every name on other devices, are
            // returned as given.
            return "com.hihonor.android." + className.substring(HUAWEI_PREFIX.length());
        }
        return className;
    }
}
