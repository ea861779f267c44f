package com.huawei.educenter;

/**
 * Interpolator that delegates to whichever curve was configured last.
 */
public class CompositeInterpolator extends ProgressInterpolator {
    private CubicBezierCurve defaultInterpolator;
    private SplineCurve bezierInterpolator; // created on first use
    private CurveInterpolator currentInterpolator; // Currently active interpolator instance

    /**
     * getProgress, getInterpolation and isDone all read whichever curve was set last. With no
     * setter call, the CubicBezierCurve is active.
     */
    public CompositeInterpolator() {
        defaultInterpolator = new CubicBezierCurve();
        currentInterpolator = defaultInterpolator;
    }

    public void setBezierCurve(float startX, float startY, float control1X, float control1Y,
                               float control2X, float control2Y) {
        // Switching to this curve keeps any spline already created, so a later setSplinePath
        // reuses it.
        this.currentInterpolator = this.defaultInterpolator;
        this.defaultInterpolator.setControlPoints(startX, startY, control1X, control1Y, control2X, control2Y);
    }

    /**
     * The spline is created on the first call and reused afterwards. Each call makes it the active
     * curve and overwrites its parameters.
     */
    public void setSplinePath(float v1, float v2, float v3, float v4, float v5, float v6, float v7, int type) {
        if (this.bezierInterpolator == null) {
            this.bezierInterpolator = new SplineCurve();
        }
        currentInterpolator = this.bezierInterpolator;
        this.bezierInterpolator.setParameters(v1, v2, v3, v4, v5, v6, v7, type);
    }

    @Override
    public float getProgress() {
        return currentInterpolator.getFactor();
    }

    @Override
    public float getInterpolation(float progress) {
        return currentInterpolator.getInterpolation(progress);
    }

    public boolean isDone() {
        return currentInterpolator.isFinished();
    }
}
