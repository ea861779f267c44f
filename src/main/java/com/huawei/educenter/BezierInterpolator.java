/*
 * Maps animation progress through a cubic Bezier curve that runs from (0,0) to (1,1), shaped by
 * two control points. getInterpolation first finds the curve parameter whose x equals the input,
 * using Newton steps, and then evaluates y at that parameter. calcX must run before
 * calcDerivativeX, because it fills in the shared x coefficients that the derivative reads.
 */
package com.huawei.educenter;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {
	private PointF startPoint;
	private PointF endPoint;
	private PointF polyA;
	private PointF polyB;
	private PointF polyC;

	public BezierInterpolator(float startX, float startY, float endX, float endY) {
		this(new PointF(startX, startY), new PointF(endX, endY));
	}

	/**
	 * Only the x values are range-checked, so y values outside [0,1] are accepted and the output
	 * can overshoot.
	 */
	public BezierInterpolator(PointF startPoint, PointF endPoint) throws IllegalArgumentException {
		if (startPoint.x < 0 || startPoint.x > 1)
			throw new IllegalArgumentException("startX value must be in the range [0, 1]");
		if (endPoint.x < 0 || endPoint.x > 1)
			throw new IllegalArgumentException("endX value must be in the range [0, 1]");
		this.polyA = new PointF();
		this.polyB = new PointF();
		this.polyC = new PointF();

		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	/**
	 * Uses power-basis coefficients. For control y values 0.2 and 0.8: c=0.6, b=1.2 and a=-0.8, so
	 * at s=0.5 the result is (0.6+(1.2-0.4)*0.5)*0.5=0.5.
	 */
	private float calcY(float s) {
		polyC.y = 3.0F * startPoint.y;
		polyB.y = 3.0F * (endPoint.y - startPoint.y) - polyC.y;
		polyA.y = 1.0F - polyC.y - polyB.y;

		return (polyC.y + (polyB.y + polyA.y * s) * s) * s;
	}

	private float calcX(float s) {
		polyC.x = 3.0F * startPoint.x;
		polyB.x = 3.0F * (endPoint.x - startPoint.x) - polyC.x;
		polyA.x = 1.0F - polyC.x - polyB.x;

		return (polyC.x + (polyB.x + polyA.x * s) * s) * s;
	}

	/**
	 * Reads the x coefficients left by the most recent calcX call.
	 */
	private float calcDerivativeX(float s) {
		return polyC.x + (polyB.x * 2.0F + polyA.x * 3.0F * s) * s;
	}

	// Newton iteration for the curve parameter whose x equals the given x
	private float solveForT(float x) {
		// The input x is the starting guess. At most 13 steps run, stopping once the x error is
		// below 0.001.
		float t = x;
		for (int i = 1; i < 14; i++) {
			float error = calcX(t) - x;
			if (Math.abs(error) * 1.0F < 1.0E-3D) {
				return t;
			}
			float d = calcDerivativeX(t);
			t -= error / d;
		}
		return t;
	}

	@Override
	public float getInterpolation(float x) {
		float t = solveForT(x);
		return calcY(t);
	}
}
