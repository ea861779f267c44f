/*
 * Builds single-thread pools whose threads apply an Android thread priority when they start, and
 * runs callables either asynchronously, with the result posted to the main thread, or
 * synchronously with a time limit. Because createExecutor pairs a pool of at most one thread with
 * an unbounded deque, extra tasks wait in the queue instead of starting more threads, and the idle
 * thread exits after keepAliveMillis. CallbackTask and PriorityThreadFactory are the pieces that
 * executeWithCallback and createExecutor plug into the executor.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Default executor and thread priority
 */
class ThreadUtils {
    static ThreadPoolExecutor createExecutor(String name, int priority, int keepAliveMillis) {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(name, priority);
        // Core size 0 with maximum 1: the unbounded queue never fills, so the pool never grows
        // past one thread.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveMillis,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), threadFactory);
        // ThreadPoolExecutor rejects core timeout with a non-positive keep-alive, so
        // keepAliveMillis must be greater than zero or this throws IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Execute on the executor, and deliver the result through the handler.
     *
     * @param callable task to run.
     * @param callback receive the task result.
     * @param executor execute the callable.
     */
    static <T> void executeWithCallback(Executor executor, Callable<T> callable, Consumer<T> callback) {
        // Binding the handler to the main looper makes the callback run on the main thread
        // whichever thread calls this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new CallbackTask<>(mainHandler, callable, callback));
    }

    /**
     * A timeout surfaces as an InterruptedException with message "timeout" and a task failure as a
     * RuntimeException wrapping the ExecutionException; the future is not cancelled, so a
     * timed-out task keeps running.
     */
    static <T> T submitWithTimeout(ExecutorService executor, Callable<T> callable, int timeoutMillis)
            throws InterruptedException {
        Future<T> callableResult = executor.submit(callable);
        try {
            return callableResult.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;

        PriorityThreadFactory(String name, int priority) {
            this.threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable r, String name, int priority) {
                super(r, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Set inside run because setThreadPriority applies to the calling thread, which
                // here is the new pool thread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class CallbackTask<T> implements Runnable {
        private Callable<T> callable;
        private Consumer<T> callback;
        private Handler handler;

        CallbackTask(Handler handler, Callable<T> callable, Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result = null;
            try {
                // Any exception from the callable is dropped, and the callback then receives null.
                result = callable.call();
            } catch (Exception e) {
                // ignore
            }
            // Copied into finals so the anonymous Runnable can capture them when it runs later on
            // the handler's thread.
            final T value = result;
            final Consumer<T> callback = this.callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(value);
                }
            });
        }
    }
}
