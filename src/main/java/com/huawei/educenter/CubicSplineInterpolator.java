/*
 * Interpolates several output columns over increasing knot positions using piecewise cubic Hermite
 * curves. The constructor derives one tangent per knot and column from the segment slopes, then
 * shrinks tangent pairs that are too steep so segments keep their direction. getPos evaluates the
 * curve and getSlope its derivative, both from the same knots, values and tangents. Outside the
 * knot range, results extend linearly along the end slope from getSlope while extrapolate is true,
 * and otherwise hold the end value. fromString parses a bracketed number list, and fromKnots
 * widens it into a table repeated one unit to each side.
 */
package com.huawei.educenter;

import java.util.Arrays;

public class CubicSplineInterpolator extends androidx.constraintlayout.core.motion.utils.CurveFit {

    /**
     * Knot positions, kept as the caller's array; they must strictly increase because every
     * segment divides by the gap to the next knot.
     */
    private double[] knots;
    /**
     * One tangent (dy/dx) per knot and output column, filled only by the constructor.
     */
    private double[][] tangents;
    private double[][] values;
    /**
     * Scratch space with one entry per column, which getSlope fills during linear extrapolation in
     * the array forms of getPos.
     */
    double[] derivBuffer;
    private boolean extrapolate = true;

    public CubicSplineInterpolator(double[] knots,double[][] values) {
        super();
        // At least two knots are needed, because with fewer the index n - 2 used below is out of
        // range.
        int n = knots.length;
        // values holds one row per knot, and the width of the first row sets the number of output
        // columns.
        int dim = values[0].length;

        derivBuffer = new double[dim];

        double[][] slopes = new double[n - 1][dim];
        this.tangents = new double[n][dim];

        // The first tangent takes the first segment slope, inner tangents average the slopes on
        // either side, and the last tangent takes the last slope. For example, knots 0, 1, 3 with
        // values 0, 2, 2 give slopes 2 and 0 and tangents 2, 1, 0.
        for (int j = 0; j < dim; j++) {
            for (int i = 0; i < n - 1; i++) {
                double h = knots[i + 1] - knots[i];
                slopes[i][j] = (values[i + 1][j] - values[i][j]) / h;

                if (i == 0) {
                    tangents[i][j] = slopes[i][j];
                } else {
                    tangents[i][j] = 0.5 * (slopes[i - 1][j] + slopes[i][j]);
                }
            }
            tangents[n - 1][j] = slopes[n - 2][j];
        }

        // Ensure monotonicity
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < dim; j++) {
                // A flat segment forces both of its end tangents to zero so the curve cannot
                // overshoot between equal values; in the example above segment 1 is flat, which
                // leaves tangents 2, 0, 0.
                if (slopes[i][j] == 0) {
                    tangents[i][j] = 0.0;
                    tangents[i + 1][j] = 0.0;
                } else {
                    // a and b are the end tangents as multiples of the segment slope. When their
                    // combined length passes 9, both are scaled to length 3: a = 6 and b = 8 give
                    // length 10, factor 0.3, and new multiples 1.8 and 2.4.
                    double a = tangents[i][j] / slopes[i][j];
                    double b = tangents[i + 1][j] / slopes[i][j];
                    double h = Math.hypot(a, b);
                    if (h > 9.0) {
                        double t = 3.0 / h;
                        tangents[i][j] = t * a * slopes[i][j];
                        tangents[i + 1][j] = t * b * slopes[i][j];
                    }
                }
            }
        }
        // The arrays are kept rather than copied, so later edits by the caller change the results.
        this.knots = knots;
        this.values = values;
    }

    /**
     * Reads comma-separated numbers between the first '(' and the following ')'; for example "(0,
     * 0.5, 1)" yields 0, 0.5 and 1. Half the string length is an upper bound on the count, and the
     * array is trimmed to the parsed count before use.
     */
    public static CubicSplineInterpolator fromString(String src) {
        double[] knots = new double[src.length() / 2];
        int start = src.indexOf('(') + 1;
        int end = src.indexOf(',', start);
        int count = 0;
        while (end != -1) {
            knots[count] = Double.parseDouble(src.substring(start, end).trim());
            start = end + 1;
            end = src.indexOf(',', start);
            count++;
        }
        knots[count] = Double.parseDouble(src.substring(start, src.indexOf(')', start)).trim());
        return fromKnots(Arrays.copyOf(knots, count + 1));
    }

    /**
     * Lays the q given values at x = i / (q - 1) on [0, 1] and adds copies shifted one unit right
     * and left, giving 3q - 2 single-column points. For 0, 0.5, 1 this means h = 0.5, and both x
     * and y run -1, -0.5, 0, 0.5, 1, 1.5, 2. The first value is not repeated on the right, and the
     * left copy of knot i lands at index i - 1.
     */
    private static CubicSplineInterpolator fromKnots(double[] knots) {
        int p = 3;
        int q = knots.length;
        int npts = p * q - 2;
        int n = q - 1;
        double h = 1.0 / n;
        double[][] yknots = new double[npts][1];
        double[] xknots = new double[npts];
        for (int i = 0; i < q; i++) {
            double yi = knots[i];
            yknots[i + n][0] = yi;
            xknots[i + n] = i * h;
            if (i > 0) {
                yknots[i + 2 * n][0] = yi + 1.0;
                xknots[i + 2 * n] = i * h + 1.0;
                yknots[i - 1][0] = yi - 1.0 - h;
                xknots[i - 1] = 0 + i * h - 1.0 - h;
            }
        }
        return new CubicSplineInterpolator(xknots,yknots);
    }

    /**
     * Derivative of hermiteValue with respect to x in [0, 1]. It equals deltaX * t1 at x = 0 and
     * deltaX * t2 at x = 1, so callers divide by deltaX to get dy/dx.
     */
    private static double hermiteDerivative(double deltaX, double x, double y1, double y2, double t1, double t2) {
        return -6.0 * (x * x) * y2 + 6.0 * x * y2 + 6.0 * (x * x) * y1 - 6.0 * x * y1 + 3.0 * deltaX * t2 * (x * x)
            + 3.0 * deltaX * t1 * (x * x) - 2.0 * deltaX * t2 * x - 4.0 * deltaX * t1 * x + deltaX * t1;
    }

    /**
     * Cubic Hermite value at fraction x of a segment of width deltaX, with the tangents scaled by
     * deltaX; it gives y1 at x = 0 and y2 at x = 1.
     */
    private static double hermiteValue(double deltaX, double x, double y1, double y2, double t1, double t2) {
        return -2.0 * (x * x * x) * y2 + 3.0 * (x * x) * y2 + 2.0 * (x * x * x) * y1 - 3.0 * (x * x) * y1 + y1
            + deltaX * t2 * (x * x * x) + deltaX * t1 * (x * x * x) - deltaX * t2 * (x * x) - 2.0 * deltaX
            * t1 * (x * x) + deltaX * t1 * x;
    }

    /**
     * Returns one column at x. The final 0.0 is reached only when x is NaN, since every comparison
     * with NaN fails.
     */
    @Override
    public double getPos(double x, int outputDim) {
        int n = knots.length;
        if (extrapolate) {
            if (x <= knots[0]) {
                // Left extrapolation (linear)
                double slope = getSlope(knots[0], outputDim);
                // Extends a straight line from the first knot along the curve slope there, which
                // getSlope takes as tangents[0].
                return values[0][outputDim] + (x - knots[0]) * slope;
            } else if (x >= knots[n - 1]) {
                // Right extrapolation (linear)
                double slope = getSlope(knots[n - 1], outputDim);
                return values[n - 1][outputDim] + (x - knots[n - 1]) * slope;
            }
        } else {
            if (x <= knots[0]) {
                // Left extrapolation (flat)
                return values[0][outputDim];
            } else if (x >= knots[n - 1]) {
                // Right extrapolation (flat)
                return values[n - 1][outputDim];
            }
        }
        // Cubic interpolation
        for (int i = 0; i < n - 1; i++) {
            // An exact knot hit returns the stored value without evaluating the cubic.
            if (x == knots[i]) {
                return values[i][outputDim];
            }
            // Segments are scanned from the left, and the first one whose right end exceeds x is
            // used, so t falls between 0 and 1.
            if (x < knots[i + 1]) {
                double h = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / h;
                return hermiteValue(h, t, values[i][outputDim], values[i + 1][outputDim], tangents[i][outputDim],
                    tangents[i + 1][outputDim]);
            }
        }
        return 0.0;
    }

    /**
     * Fills outputBuffer, which needs at least one slot per column; for a NaN x the buffer is left
     * untouched.
     */
    @Override
    public void getPos(double x, double[] outputBuffer) {
        int n = knots.length;
        int dim = values[0].length;
        if (extrapolate) {
            if (x <= knots[0]) {
                // Left extrapolation (linear)
                getSlope(knots[0], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = values[0][j] + (x - knots[0]) * derivBuffer[j];
                }
                return;
            } else if (x >= knots[n - 1]) {
                // Right extrapolation (linear)
                getSlope(knots[n - 1], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = values[n - 1][j] + (x - knots[n - 1]) * derivBuffer[j];
                }
                return;
            }
        } else {
            if (x <= knots[0]) {
                // Left extrapolation (flat)
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = values[0][j];
                }
                return;
            } else if (x >= knots[n - 1]) {
                // Right extrapolation (flat)
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = values[n - 1][j];
                }
                return;
            }
        }
        // Cubic interpolation
        for (int i = 0; i < n - 1; i++) {
            // This exact-knot copy does not return. The next test also holds, and the cubic at t =
            // 0 rewrites the same values.
            if (x == knots[i]) {
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = values[i][j];
                }
            }
            if (x < knots[i + 1]) {
                double h = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / h;
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = hermiteValue(h, t, values[i][j], values[i + 1][j], tangents[i][j],
                        tangents[i + 1][j]);
                }
                return;
            }
        }
    }

    @Override
    public void getPos(double x, float[] outputBuffer) {
        // Same steps as getPos(double, double[]), except each result is narrowed to float.
        int n = knots.length;
        int dim = values[0].length;
        if (extrapolate) {
            if (x <= knots[0]) {
                // Left extrapolation (linear)
                getSlope(knots[0], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    // The sum stays in double, and each element is narrowed to float only once.
                    outputBuffer[j] = (float) (values[0][j] + (x - knots[0]) * derivBuffer[j]);
                }
                return;
            } else if (x >= knots[n - 1]) {
                // Right extrapolation (linear)
                getSlope(knots[n - 1], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = (float) (values[n - 1][j] + (x - knots[n - 1]) * derivBuffer[j]);
                }
                return;
            }
        } else {
            if (x <= knots[0]) {
                // Left extrapolation (flat)
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = (float) values[0][j];
                }
                return;
            } else if (x >= knots[n - 1]) {
                // Right extrapolation (flat)
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = (float) values[n - 1][j];
                }
                return;
            }
        }
        // Cubic interpolation
        for (int i = 0; i < n - 1; i++) {
            if (x == knots[i]) {
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = (float) values[i][j];
                }
            }
            if (x < knots[i + 1]) {
                double h = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / h;
                for (int j = 0; j < dim; j++) {
                    outputBuffer[j] = (float) hermiteValue(h, t, values[i][j], values[i + 1][j], tangents[i][j],
                            tangents[i + 1][j]);
                }
                return;
            }
        }
    }

    /**
     * x is clamped to the knot range, so outside it the end tangent is returned. With tangents 2,
     * 0, 0 at knots 0, 1, 3, any x at or past 3 gives 0 and any x at or before 0 gives 2; a NaN x
     * reaches the final 0.0.
     */
    @Override
    public double getSlope(double x, int outputDim) {
        int n = knots.length;
        if (x < knots[0]) {
            // Clamp to the first knot
            x = knots[0];
        } else if (x >= knots[n - 1]) {
            // Clamp to the last knot
            x = knots[n - 1];
        }
        // Cubic interpolation
        for (int i = 0; i < n - 1; i++) {
            // Using <= sends an inner knot to the segment on its left, where t = 1 yields that
            // knot's tangent.
            if (x <= knots[i + 1]) {
                double h = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / h;
                double dydt = hermiteDerivative(h, t, values[i][outputDim], values[i + 1][outputDim],
                    tangents[i][outputDim], tangents[i + 1][outputDim]);
                // Dividing by h turns the derivative per unit of t into a derivative per unit of
                // x.
                return dydt / h;
            }
        }

        // Default value
        return 0.0;
    }

    @Override
    public void getSlope(double x, double[] outputBuffer) {
        // Same clamping and segment choice as getSlope(double, int), applied to every output column.
        int n = knots.length;
        int dim = values[0].length;
        if (x <= knots[0]) {
            // Clamp to the first knot
            x = knots[0];
        } else if (x >= knots[n - 1]) {
            // Clamp to the last knot
            x = knots[n - 1];
        }
        // Cubic interpolation
        for (int i = 0; i < n - 1; i++) {
            if (x <= knots[i + 1]) {
                double h = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / h;
                for (int j = 0; j < dim; j++) {
                    double dydt = hermiteDerivative(h, t, values[i][j], values[i + 1][j], tangents[i][j],
                            tangents[i + 1][j]);
                    outputBuffer[j] = dydt / h;
                }
                return;
            }
        }
    }

    /**
     * Returns the stored knot array itself.
     */
    @Override
    public double[] getTimePoints() {
        return knots;
    }
}
