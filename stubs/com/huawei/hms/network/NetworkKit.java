// Stand-in for the HMS network kit's NetworkKit: the shared OkHttp connection pool and dispatcher that every HttpClient is built on.
package com.huawei.hms.network;

import android.content.Context;

import com.huawei.hms.framework.common.ContextHolder;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class NetworkKit {
    private static final NetworkKit INSTANCE = new NetworkKit();

    private volatile OkHttpClient base = new OkHttpClient();

    public abstract static class Callback {
        public abstract void onResult(boolean success);
    }

    public static NetworkKit getInstance() {
        return INSTANCE;
    }

    /**
     * OkHttp needs no set-up, so init keeps the application context, completes at once and
     * reports success; the options are not used.
     */
    public static Future<Boolean> init(Context context, Callback callback, String options) {
        ContextHolder.setAppContext(context);
        FutureTask<Boolean> task = new FutureTask<>(() -> {
            if (callback != null) {
                callback.onResult(true);
            }
            return true;
        });
        task.run();
        return task;
    }

    public void initConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        base = base.newBuilder()
                .connectionPool(new ConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit))
                .build();
    }

    /** The client that HttpClient builders start from, sharing its pool and dispatcher. */
    public OkHttpClient getOkHttpClient() {
        return base;
    }
}
