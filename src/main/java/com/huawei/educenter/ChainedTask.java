/*
 * Runs a source task, then feeds its value into a transform that returns a second task, and
 * reports that task's outcome to the caller. request asks the source producer for a result, and
 * onSourceComplete handles it. A failed source is forwarded as an exception task without running
 * the transform. Otherwise the transform's task is awaited and passed on through notifyResult.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hmf.tasks.Tasks;

class ChainedTask<T, R> implements FlowCallbackSource<R> {

    private Result2<T> source;

    private TaskFunction<T, R> transform;

    private ResultTaskFunction<T, R> asyncTransform;

    ChainedTask(Result2<T> source, TaskFunction<T, R> transform) {
        init(source, transform, null);
    }

    ChainedTask(Result2<T> source, ResultTaskFunction<T, R> transform) {
        init(source, null, transform);
    }

    private void init(Result2<T> source, TaskFunction<T, R> transform,
                      ResultTaskFunction<T, R> asyncTransform) {
        this.transform = transform;
        this.source = source;
        this.asyncTransform = asyncTransform;
    }

    private void onSourceComplete(ResultCallback<Result2<R>> callback,
                                  ComponentContext context, Result2<T> result) {
        Task<T> task = result.task;
        // The source producer must deliver a Result2 that carries a task, and checkState enforces
        // this before the task is read.
        Result2.checkState(task != null);
        if (!task.isSuccessful()) {
            callback.onResult(new Result2<>(
                    Tasks.fromException(task.getException()), null));
        } else {
            Task<R> returnedTask;
            // Each constructor sets exactly one of the two. asyncTransform receives only the
            // value, while transform also receives the context.
            if (asyncTransform != null) {
                returnedTask = asyncTransform.apply(task.getResult());
            } else {
                returnedTask = transform.apply(context, task.getResult());
            }
            // A transform that returns null completes the chain successfully with a null result
            // instead of failing.
            if (returnedTask == null) {
                callback.onResult(new Result2<>(
                        Tasks.fromResult(null), null));
            } else {
                // The immediate executor runs notifyResult on whichever thread completes the
                // returned task, and that task's success or failure reaches the callback as is.
                returnedTask.addOnCompleteListener(
                        TaskExecutors.immediate(),
                        completedTask ->
                                notifyResult(callback, completedTask));
            }
        }
    }

    private static <R> void notifyResult(ResultCallback<Result2<R>> callback,
                                         Task<R> task) {
        Result2<R> result = new Result2<>(task, null);
        callback.onResult(result);
    }

    @Override
    public void request(ComponentContext context,
                        ResultCallback<Result2<R>> callback) {
        // Each call requests the source again, so no result is cached between calls.
        source.producer.request(context, (rst) ->
                onSourceComplete(callback, context, rst));
    }
}
