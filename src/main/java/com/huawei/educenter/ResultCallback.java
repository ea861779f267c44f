/*
 * The callback a producer calls with its result.
 */
package com.huawei.educenter;

/** Receives the result of a step. */
interface ResultCallback<T> {
    void onResult(T result);
}
