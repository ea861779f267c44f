/*
 * Builds the HTTP clients for two servers that take signed requests. Both use
 * NetworkClientManager's builder with the same true argument, so the two clients are built alike.
 */
package com.huawei.educenter;

import com.huawei.hms.network.httpclient.HttpClient;

/**
 * Clients for the servers that take signed requests. The signing is done by HttpBodyInterceptor,
 * which every client of NetworkClientManager carries, so these are built like the default client.
 */
public final class ClientFactory {
    private ClientFactory() {
    }

    public static HttpClient createDesClient() {
        return NetworkClientManager.createBuilder(true).build();
    }

    public static HttpClient createStoreClient() {
        return NetworkClientManager.createBuilder(true).build();
    }
}
