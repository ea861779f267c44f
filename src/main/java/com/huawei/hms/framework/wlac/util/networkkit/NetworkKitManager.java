/*
 * Lazily starts the network kit and builds a single HTTP client with 10-second connect and read
 * timeouts, both under the object's lock. getHttpClient runs this on first use, so callers need
 * not call init first.
 */
package com.huawei.hms.framework.wlac.util.networkkit;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;

/**
 * Starts the network kit once and holds the HTTP client the gateway requests go through.
 */
public final class NetworkKitManager {
    private static final String TAG = "NetworkKitManager";
    private static final int TIMEOUT_MS = 10000;
    private static final NetworkKitManager INSTANCE = new NetworkKitManager();

    private HttpClient httpClient;

    private NetworkKitManager() {
    }

    public static NetworkKitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String traceId) {
        // A built client marks that init has run, so later calls, with any trace id, do nothing.
        if (httpClient != null) {
            return;
        }
        Logger.i(TAG, "init network kit, traceId is " + traceId);
        NetworkKit.init(ContextHolder.getAppContext(), new NetworkKit.Callback() {
            @Override
            public void onResult(boolean success) {
                Logger.i(TAG, "network kit init result " + success);
            }
        }, null);
        // The client is built whether or not the kit's init succeeded; the result callback only
        // logs.
        httpClient = new HttpClient.Builder().connectTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS).build();
    }

    public synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            init(null);
        }
        return httpClient;
    }
}
