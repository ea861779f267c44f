/*
 * Tracks one load-more job as a task state. start runs a loader that must report through onSuccess
 * or onFailure, and retry reruns the last loader.
 */
package com.huawei.flexiblelayout.services.loadmore;

import android.content.Context;

import com.huawei.educenter.TaskHandler;

/**
 * Task of the load-more node of a list: the list starts it when the node comes into view and
 * reports the result; the load-more card shows the state and retries through it.
 */
public class LoadMoreTaskHandler implements TaskHandler {
    private final Context context;
    /**
     * Kept so retry can rerun it; set on the first start and never cleared.
     */
    private Runnable loader;
    private boolean done;
    private boolean successful;
    private Exception exception;

    public LoadMoreTaskHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Starts loading with the given loader, which must end in onSuccess or onFailure. */
    public void start(Runnable loader) {
        // Resets done and the exception but not successful, so until a result arrives isSuccessful
        // still reports the previous outcome.
        this.loader = loader;
        done = false;
        exception = null;
        // Runs on the caller's thread; a loader that reports before returning leaves the task done
        // when start returns.
        loader.run();
    }

    public void onSuccess() {
        done = true;
        successful = true;
        exception = null;
    }

    public void onFailure(Exception exception) {
        done = true;
        successful = false;
        this.exception = exception;
    }

    public boolean isStarted() {
        return loader != null;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public void retry() {
        // Does nothing before the first start.
        if (loader != null) {
            start(loader);
        }
    }
}
