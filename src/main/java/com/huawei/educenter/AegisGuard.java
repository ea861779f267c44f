/*
 * Puts a crash handler in front of whatever default handler was set before. Main-thread crashes go
 * to onBandageExceptionHappened and others to onUncaughtExceptionHappened, then the previous
 * handler runs. Call install after any handler it is meant to wrap.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Looper;

/**
 * Installs a default uncaught-exception handler that reports each exception to a
 * BandageExceptionHandler before the previous default handler deals with it.
 */
public final class AegisGuard {
    private AegisGuard() {
    }

    public static void install(Context context, BandageExceptionHandler handler) {
        // Captured before replacing, so the earlier handler still gets every crash; a second
        // install would wrap the first one.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                handler.onBandageExceptionHappened(th);
            } else {
                handler.onUncaughtExceptionHappened(thread, th);
            }
            // With no earlier handler, the exception is only reported.
            if (previous != null) {
                previous.uncaughtException(thread, th);
            }
        });
    }
}
