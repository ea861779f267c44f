/*
 * A single-method interface, so a lambda can listen for a TaskStream's cancellation.
 */
package com.huawei.educenter;

/**
 * Told when a TaskStream is cancelled.
 */
public interface CancelListener {
    void onCancel();
}
