/*
 * Extends Pool with one call that hands back several instances.
 */
package com.huawei.educenter;

/**
 * A pool that can also take back several instances at once.
 */
interface BatchPool<T> extends Pool<T> {
    void releaseAll(T[] instances, int count);
}
