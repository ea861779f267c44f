/*
 * Executor that runs each task synchronously on the calling thread, shared as one lazily created
 * instance.
 */
package com.huawei.educenter;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    private static volatile DirectExecutor instance;

    static Executor getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking. The field is volatile, so a thread that skips the lock still
        // sees a fully constructed object.
        synchronized(DirectExecutor.class) {
            if (instance == null) {
                instance = new DirectExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
