/*
 * Has no state; a subclass decides how each of the two kinds of uncaught exception is reported or
 * handled.
 */
package com.huawei.educenter;

/**
 * Told by AegisGuard about uncaught exceptions: onBandageExceptionHappened for one thrown on the
 * main thread, onUncaughtExceptionHappened for one that ends another thread.
 */
public abstract class BandageExceptionHandler {
    protected abstract void onBandageExceptionHappened(Throwable th);

    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable th);
}
