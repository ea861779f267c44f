/*
 * Keyed lookup of objects shared by tasks. EXECUTOR_KEY names the entry for the executor, and
 * getOrDefault falls back to the given default.
 */
package com.huawei.educenter;

/**
 * Named objects that tasks run with, such as the executor they run on.
 */
public interface TaskPool {
    String EXECUTOR_KEY = "task.executor";

    /**
     * The object stored under key, or defaultValue when there is none.
     */
    <T> T getOrDefault(String key, T defaultValue);
}
