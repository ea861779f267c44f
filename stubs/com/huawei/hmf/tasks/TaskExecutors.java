// Stand-in for the hmf tasks SDK's TaskExecutors: executors that task listeners run on.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Executor IMMEDIATE = Runnable::run;
    private static volatile Handler mainHandler;

    private TaskExecutors() {
    }

    /** Runs on the thread that completes the task or adds the listener. */
    public static Executor immediate() {
        return IMMEDIATE;
    }

    /** Runs on the main thread: at once when already there, else posted. */
    public static Executor uiThread() {
        return command -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(command);
            }
        };
    }
}
