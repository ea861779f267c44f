/*
 * Interface through which a task's producer ends the task with a result, a failure or a
 * cancellation.
 */
package com.huawei.educenter;

/**
 * The producer side of a task: ends it once, with a result, a failure or a cancellation.
 */
public interface CompletionSignal<TResult> {
    void complete(TResult result);

    void fail(Exception exception);

    void cancel();
}
