/*
 * Paints soft shadows onto a Canvas with gradients built from one base colour. setBaseColor
 * derives start, mid and end colours, which the arc and rectangle methods place along radial or
 * linear gradients. getSolidPaint exposes a paint set to the start colour. Both draw methods save
 * the canvas, apply the caller's matrix and restore it, and both change the RectF they are given.
 */
package com.huawei.educenter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowRenderer {
    /**
     * The colour and stop arrays are static and shared by all instances; each draw call overwrites
     * the entries it uses before building its shader.
     */
    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{0.0F, 0.5F, 1.0F};
    private static final int[] radialColors = new int[4];
    private static final float[] radialStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    private final Path arcPath = new Path();
    private Paint clearPaint = new Paint();
    private int endColor;
    private final Paint linearPaint;
    private int midColor;
    private final Paint radialPaint;
    private int startColor;
    private final Paint solidPaint;

    public ShadowRenderer() {
        this(-16777216);
    }

    public ShadowRenderer(int shadowColor) {
        solidPaint = new Paint();
        setBaseColor(shadowColor);
        clearPaint.setColor(Color.TRANSPARENT);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }

    public void setBaseColor(int shadowColor) {
        // Each colour is the shadow colour passed through ColorMath.setAlpha with 68, 20 or 0, and
        // solidPaint takes the first.
        startColor = ColorMath.setAlpha(shadowColor, 68);
        midColor = ColorMath.setAlpha(shadowColor, 20);
        endColor = ColorMath.setAlpha(shadowColor, 0);
        solidPaint.setColor(startColor);
    }

    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rectF, int radius, float startAngle, float sweepAngle) {
        Canvas drawCanvas = canvas;
        Matrix drawMatrix = matrix;
        RectF bounds = rectF;
        float start = startAngle;
        float sweep = sweepAngle;
        // A negative sweep uses the colours in reverse order and skips both the wedge path and the
        // outward inset.
        boolean isNegativeSweep = sweep < 0.0F;
        if (isNegativeSweep) {
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = this.endColor;
            colors[2] = this.midColor;
            colors[3] = this.startColor;
        } else {
            // For a positive sweep, arcPath holds the wedge from the centre along the arc so it
            // can be clipped out below. Then bounds, which is the caller's own rect, grows by
            // radius on every side.
            this.arcPath.rewind();
            this.arcPath.moveTo(rectF.centerX(), rectF.centerY());
            this.arcPath.arcTo(bounds, start, sweep);
            this.arcPath.close();
            float insetAmount = (float) (-radius);
            bounds.inset(insetAmount, insetAmount);
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = this.startColor;
            colors[2] = this.midColor;
            colors[3] = this.endColor;
        }
        float shadowRadius = bounds.width() / 2.0F;
        if (shadowRadius > 0.0F) {
            // stops[1] puts the start colour at the inner edge of the shadow band and stops[2]
            // halfway through it. For example, a width of 40 after the inset gives shadowRadius
            // 20; with radius 4, innerStop is 1 - 4/20 = 0.8 and stops[2] is 0.8 + 0.1 = 0.9.
            float innerStop = (1.0F - (((float) radius) / shadowRadius));
            float[] stops = radialStops;
            stops[1] = innerStop;
            stops[2] = innerStop + ((1.0F - innerStop) / 2.0F);
            this.radialPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), shadowRadius, radialColors, stops, Shader.TileMode.CLAMP));
            canvas.save();
            drawCanvas.concat(drawMatrix);
            // Scaling y by height/width stretches the circular gradient to the rect's proportions.
            drawCanvas.scale(1.0F, rectF.height() / rectF.width());
            if (!isNegativeSweep) {
                // Clipping out the wedge leaves only the band outside the arc to be shaded.
                drawCanvas.clipPath(this.arcPath, Region.Op.DIFFERENCE);
                drawCanvas.drawPath(this.arcPath, this.clearPaint);
            }
            drawCanvas.drawArc(bounds, start, sweep, true, this.radialPaint);
            canvas.restore();
        }
    }

    public void drawRectShadow(Canvas canvas, Matrix matrix, RectF rect, int radius) {
        Canvas drawCanvas = canvas;
        Matrix drawMatrix = matrix;
        RectF rectF = rect;
        int offset = radius;
        // Together these steps move the top edge up by radius and leave the bottom in place. For
        // example, top 10, bottom 20 and radius 4 give bottom 24, then top 6 and bottom 20.
        rect.bottom += (float) offset;
        rectF.offset(0.0F, (float) (-offset));
        int[] colors = linearColors;
        colors[0] = this.endColor;
        colors[1] = this.midColor;
        colors[2] = this.startColor;
        // The vertical gradient runs from endColor at the top to startColor at the bottom.
        this.linearPaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, colors, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        drawCanvas.concat(drawMatrix);
        drawCanvas.drawRect(rectF, this.linearPaint);
        canvas.restore();
    }

    public Paint getSolidPaint() {
        return this.solidPaint;
    }
}
