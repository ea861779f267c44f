package com.huawei.educenter;

/**
 * Interpolator that exposes a factor, a mapping of input progress, and whether it has finished.
 */
public interface ProgressInterpolator {
    float getFactor();

    float getInterpolation(float f);

    boolean isFinished();
}
