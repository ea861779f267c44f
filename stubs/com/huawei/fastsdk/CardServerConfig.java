// Stand-in for the fast-app SDK's CardServerConfig (com.huawei.fastsdk), which no registry serves:
// the address that cards are fetched from.
package com.huawei.fastsdk;

public final class CardServerConfig {
    private static volatile String url;

    private CardServerConfig() {
    }

    public static void setUrl(String serverUrl) {
        url = serverUrl;
    }

    public static String getUrl() {
        return url;
    }
}
