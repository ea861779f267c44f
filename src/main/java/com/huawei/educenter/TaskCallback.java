/*
 * Two-method listener. onComplete receives the finished task, and cancel asks that no further
 * onComplete calls follow.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;

/**
 * Told when a task completes; cancel() stops later notifications.
 */
public interface TaskCallback<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
