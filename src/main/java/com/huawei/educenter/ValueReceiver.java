/*
 * A single-method sink, so a lambda can collect each listener.
 */
package com.huawei.educenter;

/**
 * Takes the cancel listeners added to a TaskStream, to call them when it cancels.
 */
public interface ValueReceiver {
    void receive(CancelListener listener);
}
