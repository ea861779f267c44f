/*
 * Builds a chain lazily: of wraps a start value in a ConstantResultSource, and each then wraps the
 * previous Result2 and its function in a ChainedTask, so the last Result2 holds the whole chain
 * through its producer. execute asks that producer for a result and copies the finished task's
 * outcome into a new TaskCompletionSource.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

/**
 * A chain of steps run in a component context: a start value, then steps that each turn the
 * previous result into a task. Nothing runs until execute (or submit) is called.
 */
public class Result2<T> {
    /**
     * Null in every Result2 that these methods build; the producer's callback hands back a Result2
     * whose task is set.
     */
    final Task<T> task;
    final FlowCallbackSource<T> producer;

    Result2(Task<T> task, FlowCallbackSource<T> producer) {
        this.task = task;
        this.producer = producer;
    }

    /** Fails unless the state holds, here that a finished step has a task. */
    static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException("step finished without a task");
        }
    }

    /** A chain that starts with no value. */
    public static Result2<Void> create() {
        return of(null);
    }

    public static Result2<Void> start() {
        return create();
    }

    public static <T> Result2<T> of(T value) {
        return new Result2<>(null, new ConstantResultSource<>(value));
    }

    public <R> Result2<R> then(TaskFunction<T, R> function) {
        // This chain does not run here; the new Result2 keeps a reference to it and runs it when
        // its own execute is called.
        return new Result2<>(null, new ChainedTask<>(this, function));
    }

    public <R> Result2<R> then(ResultTaskFunction<T, R> function) {
        return new Result2<>(null, new ChainedTask<>(this, function));
    }

    /** Runs the chain; the task ends with the last step's result. */
    public Task<T> execute(ComponentContext context) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // The returned task stays pending until the producer calls back, then takes the last
        // step's result or exception.
        producer.request(context, result -> {
            Task<T> done = result.task;
            if (done.isSuccessful()) {
                source.setResult(done.getResult());
            } else {
                source.setException(done.getException());
            }
        });
        return source.getTask();
    }

    /** Runs the chain without waiting for it. */
    public void submit(ComponentContext context) {
        // The task is dropped, so a failure never reaches the caller.
        execute(context);
    }

    /** Runs the chain without a component context. */
    public Task<T> getTask() {
        // Each call runs the whole chain again, with a fresh ComponentContext.
        return execute(new ComponentContext());
    }
}
