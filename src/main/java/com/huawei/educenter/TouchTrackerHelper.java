package com.huawei.educenter;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

/**
 * Default touch handling for a touch tracker listener.
 */
public final class TouchTrackerHelper {

    /**
     * Does not handle the event.
     *
     * @param listener the listener.
     * @param event the MotionEvent.
     * @return always false.
     */
    public static boolean onTouchEvent(TouchTracker.Listener listener, MotionEvent event) {
        // Both arguments are ignored. A false result means the event was not consumed.
        return false;
    }
}
