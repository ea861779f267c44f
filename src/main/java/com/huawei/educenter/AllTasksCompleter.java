/*
 * Counts completion callbacks from a fixed number of tasks and settles one CompletionSignal once
 * the count reaches taskCount. The signal fails with an ExecutionException wrapping the recorded
 * failure if any task failed; otherwise it is cancelled if any task was cancelled; otherwise it
 * completes with null. Each callback increments the count under one shared lock, so concurrent
 * reports are each counted once.
 */
package com.huawei.educenter;

import java.util.concurrent.ExecutionException;

/**
 * all complete
 *
 */
final class AllTasksCompleter<TResult> implements CancelCallback, FailureCallback, SuccessCallback<TResult> {

    private final Object lock = new Object();

    private final CompletionSignal<Void> completionSource;

    private final int taskCount;

    private int completedCount;

    private boolean cancelled;

    private Exception failure;

    AllTasksCompleter(int taskCount, CompletionSignal<Void> completionSource) {
        this.taskCount = taskCount;
        this.completionSource = completionSource;
    }

    private void checkCompletion() {
        // Failure outranks cancellation. For example, with three tasks where one succeeds, one is
        // cancelled and one fails, the third report fails the signal rather than cancelling it.
        if (this.completedCount >= this.taskCount) {
            if (this.failure != null) {
                this.completionSource.fail(new ExecutionException("a task failed", this.failure));
            } else if (this.cancelled) {
                this.completionSource.cancel();
            } else {
                this.completionSource.complete(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            ++this.completedCount;
            this.cancelled = true;
            this.checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception failure) {
        synchronized (this.lock) {
            ++this.completedCount;
            // When several tasks fail, the last reported exception overwrites earlier ones, and
            // that exception becomes the cause.
            this.failure = failure;
            this.checkCompletion();
        }
    }

    @Override
    public final void onSuccess(TResult result) {
        synchronized (this.lock) {
            ++this.completedCount;
            this.checkCompletion();
        }
    }
}
