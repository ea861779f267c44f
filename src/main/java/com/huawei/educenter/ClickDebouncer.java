/*
 * Wraps a click listener and drops each click that comes within the interval of the last click
 * passed on.
 */
package com.huawei.educenter;

import android.view.View;

/**
 * Passes a click on to the wrapped listener only when the last passed click is longer ago than
 * the interval (1000 ms unless given).
 */
public class ClickDebouncer implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final long intervalMillis;
    private long lastClickTime;

    public ClickDebouncer(View.OnClickListener listener) {
        this(listener, 1000);
    }

    public ClickDebouncer(View.OnClickListener listener, long intervalMillis) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. A click exactly intervalMillis
        // after the last one is dropped. Because of abs, a wall clock set back by more than the
        // interval also lets a click through.
        if (Math.abs(now - lastClickTime) > intervalMillis) {
            lastClickTime = now;
            listener.onClick(view);
        }
    }
}
