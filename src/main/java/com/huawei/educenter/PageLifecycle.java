/*
 * Lets callers register Runnables tied to the page's destruction.
 */
package com.huawei.educenter;

/** The life of a page: layouts managed by it are destroyed when it ends. */
public interface PageLifecycle {
    void addDestroyListener(Runnable listener);
}
