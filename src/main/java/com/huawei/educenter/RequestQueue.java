/*
 * Counts the tasks handed to an executor that have not finished. The wrapped executor lowers the
 * count after each command the task hands it.
 */
package com.huawei.educenter;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands list requests to their pool and counts those not finished yet.
 */
public class RequestQueue {
    private final AtomicInteger pending = new AtomicInteger();

    public int size() {
        return pending.get();
    }

    public void submit(Executor executor, BaseServerTask task) {
        // Counted before the task is handed over, so size already includes a task that has not
        // started; the finally lowers the count even when the command throws.
        pending.incrementAndGet();
        task.executeOn(command -> executor.execute(() -> {
            try {
                command.run();
            } finally {
                pending.decrementAndGet();
            }
        }));
    }
}
