/*
 * Three instances share two static executors: a fixed pool of four threads and one single thread.
 * The instances differ only in which executor execute uses by default. INSTANCE and BACKGROUND
 * both use the single thread, so their tasks run in one shared order. post reaches the main thread
 * through one lazily created Handler shared by all instances.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads and a hand-over to the main thread. EXECUTOR runs tasks on a
 * shared pool; INSTANCE and BACKGROUND run them one after another on one thread, unless the
 * ExecutionMode given says otherwise.
 */
public final class ThreadManager {
    /**
     * At most four tasks run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService POOL =
            Executors.newFixedThreadPool(4, new NamedThreadFactory("ThreadManager-pool"));

    /**
     * Shared by INSTANCE, BACKGROUND and any call made with SERIAL mode, so a long task here
     * delays all of them.
     */
    private static final ExecutorService SERIAL =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("ThreadManager-serial"));

    public static final ThreadManager INSTANCE = new ThreadManager(ExecutionMode.SERIAL);

    public static final ThreadManager EXECUTOR = new ThreadManager(ExecutionMode.CONCURRENT);

    public static final ThreadManager BACKGROUND = new ThreadManager(ExecutionMode.SERIAL);

    private static Handler mainHandler;

    private final ExecutionMode defaultMode;

    private ThreadManager(ExecutionMode defaultMode) {
        this.defaultMode = defaultMode;
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable runnable) {
        synchronized (ThreadManager.class) {
            // Created on first use under the class lock, so two threads cannot each make a
            // handler. Looper.getMainLooper works from any thread.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The runnable runs later on the main thread, even when post is called from the main
        // thread.
        mainHandler.post(runnable);
    }

    public void execute(Task2 task) {
        execute(defaultMode, task);
    }

    public void execute(ExecutionMode mode, Task2 task) {
        // Any mode other than CONCURRENT, null included, goes to the single thread.
        Executor executor = mode == ExecutionMode.CONCURRENT ? POOL : SERIAL;
        // The method reference adapts Task2 to the Runnable the executor expects.
        executor.execute(task::run);
    }
}
