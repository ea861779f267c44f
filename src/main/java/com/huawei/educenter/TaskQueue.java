/*
 * Runs CheckTasks in order on the main thread. execute resets the cursor, and next posts one step
 * to the main looper that runs the current task with a listener. onFinished posts the following
 * step, onCancelled reports onError and stops, and running past the last task reports onFinished.
 * current changes only inside posted runnables, so it is touched on the main thread alone.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its tasks one after another on the main thread: each starts once the one before has
 * passed. The first failure ends the queue.
 */
public class TaskQueue {
    private static final String TAG = "TaskQueue";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CheckTask> tasks = new ArrayList<>();
    private final TaskQueueListener listener;
    /**
     * -1 before the first step. next increments before reading, so the first task run is index 0.
     */
    private int current = -1;

    /**
     * A queue whose end and failure nobody waits for.
     */
    public TaskQueue() {
        this(new TaskQueueListener() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onError() {
            }
        });
    }

    public TaskQueue(TaskQueueListener listener) {
        this.listener = listener;
    }

    public void addTask(CheckTask task) {
        tasks.add(task);
    }

    public void execute() {
        // Reset so that execute runs the queue again from the first task.
        current = -1;
        next();
    }

    private void next() {
        // Posting instead of calling directly moves the work to the main thread. It also keeps a
        // task that reports at once from nesting the next task inside its own call.
        handler.post(() -> {
            current++;
            // An empty queue reports onFinished on its first step.
            if (current < tasks.size()) {
                CheckTask task = tasks.get(current);
                AppLog.info2(TAG, "run " + task.getName());
                task.run(new LoadStateListener() {
                    @Override
                    public void onFinished() {
                        next();
                    }

                    @Override
                    public void onCancelled() {
                        AppLog.warn2(TAG, "failed " + task.getName());
                        // next is not called here, so the remaining tasks never run. onError is
                        // posted and reaches the listener after the current call returns.
                        handler.post(() -> listener.onError());
                    }
                });
            } else {
                listener.onFinished();
            }
        });
    }
}
