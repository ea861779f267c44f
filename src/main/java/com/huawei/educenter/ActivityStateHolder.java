/*
 * Holds one process-wide flag saying whether the main page is alive; its owner sets it and other
 * code reads it.
 */
package com.huawei.educenter;

/**
 * Whether the main page is alive.
 */
public final class ActivityStateHolder {
    private static final ActivityStateHolder INSTANCE = new ActivityStateHolder();

    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile boolean active;

    private ActivityStateHolder() {
    }

    public static ActivityStateHolder getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
