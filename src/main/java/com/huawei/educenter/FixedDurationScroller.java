/*
 * Scroller that makes every startScroll use its own duration field, 600 by default, whatever
 * duration the caller passes.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    /**
     * Public and mutable; a change affects only scrolls started afterward.
     */
    public int duration = 600;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // A caller asking for 250 still gets the current field value, 600 unless changed.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
