/*
 * Schedules one shared exit task on the main looper. start restarts the 30-second wait and stop
 * cancels it.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

/**
 * With the screen off and no audio playing, the app exits after 30 seconds unless the countdown
 * is stopped first (screen on, playback, or audio closed).
 */
public final class CountdownController {
    private static final long EXIT_DELAY_MS = 30000L;

    private static final Runnable EXIT = () -> {
        AppLog.info("CountdownController", "30s countdown over, exit");
        AudioExitHelper.exit();
    };

    private static Handler handler;

    private CountdownController() {
    }

    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static synchronized void start() {
        init();
        // Removing first keeps at most one pending exit, so repeated starts push the deadline back
        // instead of stacking exits.
        handler.removeCallbacks(EXIT);
        handler.postDelayed(EXIT, EXIT_DELAY_MS);
    }

    public static synchronized void stop() {
        // A stop before any init or start finds no handler and so has nothing to cancel.
        if (handler != null) {
            handler.removeCallbacks(EXIT);
        }
    }
}
