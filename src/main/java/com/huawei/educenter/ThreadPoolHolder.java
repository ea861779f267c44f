/*
 * Six fixed-size pools, one per kind of server request, so a slow kind cannot hold up the others;
 * create builds them all when the class loads.
 */
package com.huawei.educenter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread pools that server requests run on, one per kind of request.
 */
public final class ThreadPoolHolder {
    /**
     * Runs the startup calls that fetch a sign, one at a time.
     */
    public static final ThreadPoolExecutor FRONT_EXECUTOR = create("FrontRequest", 1);

    public static final ThreadPoolExecutor REQUEST_EXECUTOR = create("ServerRequest", 6);

    public static final ThreadPoolExecutor FILE_EXECUTOR = create("FileRequest", 2);

    public static final ThreadPoolExecutor DEDICATED_EXECUTOR = create("DedicatedRequest", 1);

    public static final ThreadPoolExecutor LIST_EXECUTOR = create("ListRequest", 1);

    public static final ThreadPoolExecutor STORE_LIST_EXECUTOR = create("StoreListRequest", 1);

    private ThreadPoolHolder() {
    }

    /**
     * Up to the given number of threads, which end after 60 s idle; further tasks wait in order.
     */
    private static ThreadPoolExecutor create(String name, int threads) {
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
        // queue rather than start more threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(name));
        // Without this, core threads would never end and an idle pool would keep its threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
