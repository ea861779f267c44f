/*
 * Runs onTimeUp on the main thread ten seconds after the latest reset. Resetting at 0 s and again
 * at 4 s runs it only once, at 14 s.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Gathers exposures for a fixed time; when the time is up, the callback uploads them.
 */
class ExposureBucket {
    private static final long COLLECT_TIME_MS = 10_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable onTimeUp;

    ExposureBucket(Runnable onTimeUp) {
        this.onTimeUp = onTimeUp;
    }

    /**
     * Starts the time over for the next batch.
     */
    void reset() {
        handler.removeCallbacks(onTimeUp);
        handler.postDelayed(onTimeUp, COLLECT_TIME_MS);
    }
}
