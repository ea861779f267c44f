/*
 * The id is fixed when the class is first loaded and never changes afterwards.
 */
package com.huawei.educenter;

/**
 * The analytics session: one per process start, named by its start time.
 */
public final class SessionManager {
    private static final long SESSION_ID = System.currentTimeMillis();

    private SessionManager() {
    }

    public static long getSessionId() {
        return SESSION_ID;
    }
}
