/*
 * Builds a pipeline over hmf Tasks. Each then or recover attaches a listener to the current task
 * and returns a new chain backed by a fresh TaskCompletionSource, which forward fills from the
 * task the step returns. Listeners use the immediate executor, so every step runs on the thread
 * that completed the earlier task. A failure skips then steps until the first recover, and toTask
 * exposes the last task.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hmf.tasks.Tasks;

import java.util.function.Function;

/** Tasks run one after another, each step started with the previous step's result. */
public final class TaskChain<T> {
    private final Task<T> task;

    private TaskChain(Task<T> task) {
        this.task = task;
    }

    /**
     * Starts from a task that has already succeeded, so the first step runs as soon as then
     * attaches to it.
     */
    public static <T> TaskChain<T> of(T value) {
        return new TaskChain<>(Tasks.fromResult(value));
    }

    /** The next step; a failure skips it and passes on. */
    public <R> TaskChain<R> then(Function<T, Task<R>> step) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        task.addOnCompleteListener(TaskExecutors.immediate(), done -> {
            if (!done.isSuccessful()) {
                // The step is not called, and the same exception passes down. If a fails in
                // of(1).then(a).then(b), b never runs.
                source.setException(done.getException());
                return;
            }
            try {
                forward(step.apply(done.getResult()), source);
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return new TaskChain<>(source.getTask());
    }

    /** Turns a failure so far into the handler's task. */
    public TaskChain<T> recover(Function<Exception, Task<T>> handler) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        task.addOnCompleteListener(TaskExecutors.immediate(), done -> {
            if (done.isSuccessful()) {
                // Success passes through unchanged; the handler runs only on failure.
                source.setResult(done.getResult());
            } else {
                try {
                    forward(handler.apply(done.getException()), source);
                } catch (RuntimeException e) {
                    source.setException(e);
                }
            }
        });
        return new TaskChain<>(source.getTask());
    }

    @SuppressWarnings("unchecked")
    public <X> Task<X> toTask() {
        return (Task<X>) task;
    }

    private static <R> void forward(Task<R> next, TaskCompletionSource<R> source) {
        // A step that returns null counts as success with a null result.
        if (next == null) {
            source.setResult(null);
            return;
        }
        // Copies the step task's outcome into the chain's source. Anything not successful,
        // cancellation included, is passed on as a failure.
        next.addOnCompleteListener(TaskExecutors.immediate(), done -> {
            if (done.isSuccessful()) {
                source.setResult(done.getResult());
            } else {
                source.setException(done.getException());
            }
        });
    }
}
