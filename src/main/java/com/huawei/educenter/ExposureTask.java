/*
 * Runs exposure tasks once, right away, on a background thread shared by all tasks. Subclasses
 * supply run() as a TimerTask, and schedule2 hands the task to a lazily built scheduled executor
 * that every instance shares through static fields. The pool keeps one thread, which stops after
 * ten idle seconds and is created again on the next submission, each time named by the factory's
 * counter.
 */
package com.huawei.educenter;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 曝光任务执行线程
 */
public abstract class ExposureTask extends TimerTask {
    /**
     * 曝光线程池
     */
    private static volatile ScheduledExecutorService executor;

    /**
     * 曝光锁标识符
     */
    private static final Object lock = new Object();

    /**
     * 单例线程池
     *
     * @return 线程池
     */
    private static ScheduledExecutorService getExecutor() {
        // Double-checked locking: volatile makes the built pool visible to other threads, and the
        // second check inside the lock stops two callers from each building a pool.
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor =
                            new ScheduledThreadPoolExecutor(1, new ExposureThreadFactory());
                    scheduledThreadPoolExecutor.setKeepAliveTime(10, TimeUnit.SECONDS);
                    // Lets even the core thread exit after the keep-alive, so no thread lingers
                    // while no exposure work is queued.
                    scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
                    executor = scheduledThreadPoolExecutor;
                }
            }
        }
        return executor;
    }

    /**
     * 启动任务
     *
     * @return 任务的ScheduledFuture
     */
    public ScheduledFuture schedule2() {
        // 只执行一次
        return getExecutor().schedule(this, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * 曝光线程工厂
     */
    protected static class ExposureThreadFactory implements ThreadFactory {
        /**
         * 线程计数器
         */
        private final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named "Exposure thread #0", "#1" and so on, as they are created again
            // after timeouts.
            return new Thread(runnable, "Exposure thread #" + threadCounter.getAndIncrement());
        }
    }
}
