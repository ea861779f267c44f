package com.huawei.educenter;

import androidx.constraintlayout.core.motion.utils.SpringStopEngine;
import androidx.constraintlayout.core.motion.utils.StopEngine;
import androidx.constraintlayout.core.motion.utils.StopLogicEngine;
import androidx.constraintlayout.motion.widget.MotionInterpolator;

/**
 * Interpolator that delegates to whichever curve was configured last.
 */
public class CompositeInterpolator extends MotionInterpolator {
    private StopLogicEngine defaultInterpolator;
    private SpringStopEngine bezierInterpolator; // created on first use
    private StopEngine currentInterpolator; // Currently active interpolator instance

    /**
     * getVelocity, getInterpolation and isDone all read whichever curve was set last. With no
     * setter call, the StopLogicEngine is active.
     */
    public CompositeInterpolator() {
        defaultInterpolator = new StopLogicEngine();
        currentInterpolator = defaultInterpolator;
    }

    public void setBezierCurve(float startX, float startY, float control1X, float control1Y,
                               float control2X, float control2Y) {
        // Switching to this curve keeps any spline already created, so a later setSplinePath
        // reuses it.
        this.currentInterpolator = this.defaultInterpolator;
        this.defaultInterpolator.config(startX, startY, control1X, control1Y, control2X, control2Y);
    }

    /**
     * The spline is created on the first call and reused afterwards. Each call makes it the active
     * curve and overwrites its parameters.
     */
    public void setSplinePath(float v1, float v2, float v3, float v4, float v5, float v6, float v7, int type) {
        if (this.bezierInterpolator == null) {
            this.bezierInterpolator = new SpringStopEngine();
        }
        currentInterpolator = this.bezierInterpolator;
        this.bezierInterpolator.springConfig(v1, v2, v3, v4, v5, v6, v7, type);
    }

    @Override
    public float getVelocity() {
        return currentInterpolator.getVelocity();
    }

    @Override
    public float getInterpolation(float progress) {
        return currentInterpolator.getInterpolation(progress);
    }

    public boolean isDone() {
        return currentInterpolator.isStopped();
    }
}
