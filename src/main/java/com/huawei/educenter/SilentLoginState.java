/*
 * A synchronized singleton that records the outcome and time of the last run. update stores them,
 * and isDue decides from them.
 */
package com.huawei.educenter;

/**
 * When the periodic silent login last ran, and whether it is due again.
 */
public final class SilentLoginState {
    /** A successful login is repeated after an hour, the session cache's expiry. */
    private static final long INTERVAL_MS = 3600000L;

    private static final SilentLoginState INSTANCE = new SilentLoginState();

    private boolean finished;

    private boolean successful;

    private long lastTime;

    private SilentLoginState() {
    }

    public static SilentLoginState getInstance() {
        return INSTANCE;
    }

    /** Due until a run has finished successfully, and again once the interval has passed. */
    public synchronized boolean isDue() {
        // Before any update, finished is false, so a run is due. Example: after a successful run
        // at t, the next is due at t + 3,600,000 ms. A failed or unfinished run is due again at
        // once.
        return !finished || !successful || System.currentTimeMillis() - lastTime >= INTERVAL_MS;
    }

    public synchronized void update(boolean finished, boolean successful) {
        this.finished = finished;
        this.successful = successful;
        // The time is stamped on every update, whether the run succeeded or not.
        this.lastTime = System.currentTimeMillis();
    }

    public synchronized long getLastTime() {
        return lastTime;
    }
}
