package com.huawei.educenter;

import android.view.View;

/**
 * Debounced click listener to prevent rapid consecutive clicks.
 * Enforces a 1-second interval between clicks to avoid multiple executions.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // A null view is ignored and does not reset the timer.
        if (v == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Check if enough time has passed since last click
        if (Math.abs(currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    /**
     * Override this method to implement the actual click logic.
     * This will only be called when the debounce condition is met.
     *
     * @param v The view that was clicked
     */
    public abstract void onDebouncedClick(View v);
}
