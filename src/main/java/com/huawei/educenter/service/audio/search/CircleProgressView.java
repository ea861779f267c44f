/*
 * Draws a ring-shaped progress indicator: a full background circle with a progress arc laid over
 * it. The arc starts at the top and its sweep is proportional to progress divided by maxProgress.
 * The constructor reads the stroke widths, colours, initial progress and maximum from styled
 * attributes. onMeasure computes the arc bounds that onDraw relies on, and setProgress triggers a
 * redraw.
 */
package com.huawei.educenter.service.audio.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.educenter.StyleableAttrs;

public class CircleProgressView extends View {
    private final Paint backgroundPaint;
    private final Paint progressPaint;
    private final int maxProgress;
    private int progress;
    private RectF arcBounds;

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleProgressView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        // The indices read below are: 0 background colour (light grey by default), 1 background
        // width (0), 2 maximum (10), 3 progress width (10), 4 progress colour (blue) and 5 initial
        // progress (0).
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CIRCLE_PROGRESS_VIEW);
        backgroundPaint.setStrokeWidth(array.getDimension(1, 0f));
        backgroundPaint.setColor(array.getColor(0, Color.LTGRAY));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(array.getDimension(3, 10f));
        progressPaint.setColor(array.getColor(4, Color.BLUE));
        progress = array.getInteger(5, 0);
        maxProgress = array.getInteger(2, 10);

        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        array.recycle();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 0 and sweeping 360 degrees draws the whole circle as the track.
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        // Android measures angles clockwise from three o'clock, so 270 is the top. For example,
        // progress 3 of 10 sweeps 3*360/10 = 108 degrees clockwise. Float division keeps
        // fractions, and a progress value above the maximum sweeps past a full turn.
        canvas.drawArc(arcBounds, 270, progress * 360.0f / maxProgress, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Shrinking by the thicker stroke width keeps both strokes, centred on the path, inside the
        // square. E.g. a 100x80 content area with strokes 4 and 10 gives size 70, offset 15
        // horizontally and 5 vertically.
        float size =
                Math.min(contentWidth, contentHeight)
                        - Math.max(backgroundPaint.getStrokeWidth(), progressPaint.getStrokeWidth());
        float left = getPaddingLeft() + (contentWidth - size) / 2.0f;
        float top = getPaddingTop() + (contentHeight - size) / 2.0f;
        // arcBounds is assigned only here, so onDraw depends on a measure pass having run first.
        arcBounds = new RectF(left, top, left + size, top + size);
    }

    public void setProgress(int progress) {
        // There is no clamping to the range 0 to maxProgress; invalidate schedules the redraw with
        // the new sweep.
        this.progress = progress;
        invalidate();
    }
}
