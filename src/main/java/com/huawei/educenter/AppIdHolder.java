/*
 * Keeps the app id in one static field; it is empty until setAppId runs, and later calls overwrite
 * it.
 */
package com.huawei.educenter;

/**
 * The app id the servers know this app by; set once when the application is built.
 */
public final class AppIdHolder {
    private static String appId = "";

    private AppIdHolder() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
