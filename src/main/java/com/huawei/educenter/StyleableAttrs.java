/*
 * Holds three views' styleable attribute arrays as constants. Each field refers to the same array
 * as R, so R's index constants work on it.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Styleable attribute arrays of the app's own views; the views read them by fixed index.
 */
public final class StyleableAttrs {
    public static final int[] circleProgress = R.styleable.CircleProgress;

    public static final int[] CIRCLE_PROGRESS_VIEW = R.styleable.CircleProgressView;

    public static final int[] styleableIds143 = R.styleable.PageIndicatorView;

    private StyleableAttrs() {
    }
}
