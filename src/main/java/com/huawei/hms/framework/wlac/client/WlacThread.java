/*
 * Runs posted tasks one at a time, in posting order, on a single thread named wlac that the
 * executor creates when first needed.
 */
package com.huawei.hms.framework.wlac.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client's one worker thread: posted work runs there in order.
 */
public class WlacThread {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "wlac"));

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
