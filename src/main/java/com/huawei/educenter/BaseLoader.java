/*
 * Factory base: each create call returns the task that does the loading.
 */
package com.huawei.educenter;

/**
 * Makes the task that loads something.
 */
public abstract class BaseLoader {
    public abstract LoadTask create();
}
