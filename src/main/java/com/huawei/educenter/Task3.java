package com.huawei.educenter;

import java.util.concurrent.Executor;

/**
 * 回调方式的异步任务接口。
 *
 */
public interface Task3<T> {
    /**
     * Listener for a task's outcome. Methods accept ResultCallback<? super T>, so a listener typed
     * for a supertype of T also fits.
     */
    interface ResultCallback<T> {
        /**
         * Called when the result has been generated successfully.
         *
         * @param result task handler result
         */
        void onResult(T result);

        /**
         * Called when an error occurs during task execution.
         *
         * @param error task handler error
         */
        void onError(Throwable error);
    }

    /**
     * 向异步任务中添加回调监听器。
     *
     * @param listener 接收异步任务处理结果的回调监听器
     */
    void addListener(ResultCallback<? super T> listener);

    /**
     * 向异步任务中添加回调监听器。
     *
     * @param executor 用于执行监听器的线程池
     * @param listener 接收异步任务处理结果的回调监听器
     */
    void addListenerOn(Executor executor, ResultCallback<? super T> listener);
}
