/*
 * Two static accessors: one reads the "server.store" entry from BackupUrlHelper, the other reads
 * the user agent from the JVM system properties.
 */
package com.huawei.educenter;

/**
 * The URL a request falls back to when it names none (the store server, where the startup call
 * goes), and the user agent the app's HTTP calls send.
 */
public final class BackupUrlProvider {
    private BackupUrlProvider() {
    }

    public static String getUrl() {
        return BackupUrlHelper.getServerUrl("server.store");
    }

    public static String getUserAgent() {
        // Null when the http.agent property is not set.
        return System.getProperty("http.agent");
    }
}
