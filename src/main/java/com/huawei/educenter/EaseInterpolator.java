package com.huawei.educenter;

/**
 * cube-bezier interpolator
 */
public class EaseInterpolator extends BezierInterpolator {
    public EaseInterpolator() {
        // Control points (0.42, 0) and (0.58, 1) give the standard ease-in-out curve.
        super(0.42F,0,0.58F, 1f);
    }
}
