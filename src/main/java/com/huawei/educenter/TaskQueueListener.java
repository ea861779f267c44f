/*
 * Both calls arrive on the main thread, from the queue's handler.
 */
package com.huawei.educenter;

/**
 * Hears how a TaskQueue ends: every task passed, or one failed and the rest were dropped.
 */
public interface TaskQueueListener {
    void onFinished();

    void onError();
}
