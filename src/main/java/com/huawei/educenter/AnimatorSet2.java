/*
 * Groups ViewPropertyAnimatorCompat items into one set. While a set is running, play and the
 * setters are ignored. startAll applies the shared settings to each item and routes callbacks
 * through listenerAdapter, which merges them into one start and one end notification.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Runs ViewPropertyAnimatorCompat items with a shared duration, interpolator and listener. startAll starts them
 * all; start cancels them while running and clears the started flag.
 */
public class AnimatorSet2 {

    private boolean started;

    /**
     * -1 means each animator keeps its own duration; startAll only overrides when this is zero or
     * more.
     */
    private long duration = -1;

    private Interpolator interpolator;

    final ArrayList<ViewPropertyAnimatorCompat> items = new ArrayList<>();

    ViewPropertyAnimatorListener listener;

    /**
     * Only attached when a listener is set. Without one, nothing resets the started flag after the
     * animations finish, so only start() makes the set startable again.
     */
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {

        private boolean startNotified = false;

        private int endCount = 0;

        void reset() {
            this.endCount = 0;
            this.startNotified = false;
            resetStarted();
        }

        @Override
        public void onAnimationStart(View view) {
            if (startNotified) {
                return;
            }
            startNotified = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            // The set ends when the end count equals the number of items. reset then clears the
            // counters and the started flag so the set can run again.
            endCount += 1;
            if (endCount == items.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }
    };

    public void start() {
        if (!started) {
            return;
        }

        for (ViewPropertyAnimatorCompat animator : items) {
            animator.cancel();
        }

        started = false;
    }

    void resetStarted() {
        started = false;
    }

    public AnimatorSet2 play(ViewPropertyAnimatorCompat animator2) {
        if (!started) {
            items.add(animator2);
        }

        return this;
    }

    /**
     * Unlike play, this adds items even while started. The delay is a1's duration at call time:
     * 300 ms gives a2 a 300 ms delay, even if startAll later sets a different shared duration.
     */
    public AnimatorSet2 playAfter(ViewPropertyAnimatorCompat a1, ViewPropertyAnimatorCompat a2) {
        items.add(a1);
        a2.setStartDelay(a1.getDuration());
        items.add(a2);
        return this;
    }

    public AnimatorSet2 setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }

        return this;
    }

    public AnimatorSet2 setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }

        return this;
    }

    public AnimatorSet2 setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public void startAll() {
        if (started) {
            return;
        }

        for (ViewPropertyAnimatorCompat animator : items) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                animator.setListener(listenerAdapter);
            }
            animator.start();
        }

        started = true;
    }
}
