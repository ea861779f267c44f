package com.huawei.educenter;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Hands a completed task to a listener on the given executor; cancel() detaches the listener.
 */
public final class TaskCompletionBridge<TResult> implements TaskCallback<TResult> {
    /**
     * Listener notified when the task completes
     */
    private OnCompleteListener<TResult> listener;
    /**
     * Object to be locked
     */
    private final Object lock = new Object();

    /**
     * Executor on which the listener is called
     */
    Executor executor;

    TaskCompletionBridge(Executor executor, OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Detach the listener.
     */
    @Override
    public final void cancel() {
        // Uses the same lock as run(). Once this returns, no later run will call the listener, and
        // a call already running finishes first.
        synchronized (lock) {
            listener = null;
        }
    }

    /**
     * Pass the completed task to the listener, if it is still attached.
     *
     * @param task the completed task
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // The null check is made on the executor thread when run() executes, not when onComplete
        // is called.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        // Called while holding the lock, so cancel() blocks until the listener
                        // returns.
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
