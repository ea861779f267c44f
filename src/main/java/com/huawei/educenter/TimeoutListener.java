/*
 * Receives one call for each idle reminder period that passes in a session.
 */
package com.huawei.educenter;

/**
 * Told each time the user has left the session idle for another reminder period.
 */
public interface TimeoutListener {
    void onTimeoutReminder(int times);
}
