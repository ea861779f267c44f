/*
 * A FutureTask that also lets callers register Runnables with an Executor to run when the task
 * finishes. FutureTask calls done once it completes, fails or is cancelled, and done hands control
 * to the ExecutionList, which runs every listener added so far; listeners added after that run at
 * once. Timed get calls clamp very long waits.
 */
package com.huawei.educenter;

import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
    private final ExecutionList listeners = new ExecutionList();

    /**
     * Package-private; create is the public way to build one.
     */
    ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
        return new ListenableFutureTask<>(callable);
    }

    @Override
    public void addListener(Runnable runnable, Executor executor) {
        listeners.add(runnable, executor);
    }

    @Override
    protected void done() {
        listeners.execute();
    }

    @CanIgnoreReturnValue
    @Override
    public V get(long timeout, TimeUnit unit) throws TimeoutException, InterruptedException, ExecutionException {
        long timeoutNanos = unit.toNanos(timeout);
        // very long timeouts are capped to avoid overflow
        if (timeoutNanos <= 2147483647999999999L) {
            return super.get(timeout, unit);
        }
        // Past the limit the wait is converted to nanoseconds and clamped: Long.MAX_VALUE hours
        // saturates to Long.MAX_VALUE nanoseconds in toNanos and is then lowered to the cap.
        return super.get(Math.min(timeoutNanos, 2147483647999999999L), TimeUnit.NANOSECONDS);
    }
}
