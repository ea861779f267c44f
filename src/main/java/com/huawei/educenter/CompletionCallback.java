/*
 * A callback with one method that signals that some work has completed.
 */
package com.huawei.educenter;

public interface CompletionCallback {
    void onComplete();
}
