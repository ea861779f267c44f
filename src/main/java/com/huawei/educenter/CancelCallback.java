/*
 * A single-method interface, so a lambda can serve as the cancellation callback.
 */
package com.huawei.educenter;

/**
 * Called when a task is cancelled.
 */
public interface CancelCallback {
    void onCanceled();
}
