package com.huawei.educenter;

import java.util.concurrent.Executor;

/**
 * Returns the task pool's entry under EXECUTOR_KEY, passing the given executor as the default.
 */
public final class ExecutorHelper{
    public static Executor getExecutor(TaskPool taskPool, Executor executor){
        return taskPool.getOrDefault(TaskPool.EXECUTOR_KEY, executor);
    }
}
