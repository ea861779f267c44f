/*
 * Wraps Android's PathInterpolator constructor, building a cubic Bezier easing curve from two
 * control points.
 */
package com.huawei.educenter;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorFactory {
    public static Interpolator createPathInterpolator(float f, float f2, float f3, float f4) {
        return new PathInterpolator(f, f2, f3, f4);
    }
}
