/*
 * Draws a ring progress indicator from two round-capped stroked arcs on the same rectangle: a
 * background arc and a progress arc. The constructors load the default size, then read the stroke
 * width and colours from attributes, build both paints and set the value to 0. onMeasure uses the
 * default size unless the layout constrains it, and onSizeChanged works out the centre and the arc
 * rectangle from the view size, padding and stroke width. onDraw turns the fraction stored by
 * setValue into sweep angles.
 */
package com.huawei.educenter.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.educenter.StyleableAttrs;
import com.huawei.educenter.wear.R;

/**
 * 自定义圆形进度条。
 */
public class CircleProgress extends View {

    /**
     * Kept so readAttributes can call obtainStyledAttributes after initialize has run.
     */
    private Context context;

    /**
     * progress's default size
     */
    private int defaultSize;

    /**
     * progress background color
     */
    private int backgroundColor;

    /**
     * progress color
     */
    private int progressColor;

    /**
     * progress max value
     */
    private float maxValue;

    /**
     * current progress value
     */
    private float value;

    /**
     * progress background width
     */
    private float backgroundStrokeWidth;

    /**
     * progress stroke width
     */
    private float progressStrokeWidth;

    /**
     * progress's center point
     */
    private Point center;

    /**
     * arc rect for painting,our progress all painted through arc
     */
    private RectF arcRect;

    /**
     * background paint
     */
    private Paint backgroundPaint;

    /**
     * our painting progress with this paint
     */
    private Paint progressPaint;

    /**
     * progress value fraction
     */
    private float progressFraction;

    /**
     * CircleProgress 构造方法
     *
     * @param context 运行上下文
     * @param attrs   属性集
     */
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initialize must come first because readAttributes reads the context it stores.
        initialize(context);
        readAttributes(attrs);
    }

    /**
     * CircleProgress 构造方法，指定样式
     *
     * @param context      运行上下文
     * @param attrs        属性集
     * @param defStyleAttr 样式
     */
    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
        readAttributes(attrs);
    }

    private void drawProgress(Canvas canvas) {
        //save state
        canvas.save();

        //current progress angle
        float progressAngle = this.progressFraction * 360;

        //we need rotate the canvas to make progress start angle is zero
        canvas.rotate(270f, this.center.x, this.center.y);

        //draw background
        canvas.drawArc(this.arcRect, progressAngle, 360 - progressAngle, false, this.backgroundPaint);

        //draw progress
        canvas.drawArc(this.arcRect, 2f, progressAngle, false, this.progressPaint);

        //restore state
        canvas.restore();
    }

    private void initialize(Context context) {
        this.context = context;

        // Size used by measureSize whenever the measure spec is not EXACTLY.
        defaultSize = context.getResources()
                .getDimensionPixelOffset(R.dimen.volume_circle_progress_width);

        this.arcRect = new RectF();
        this.center = new Point();
    }

    private void readAttributes(AttributeSet attrs) {
        this.maxValue = 100;
        this.value = 0;

        TypedArray styledAttributes = this.context
                .obtainStyledAttributes(attrs, StyleableAttrs.circleProgress);

        // Indices 2, 0 and 1 of StyleableAttrs.circleProgress give the stroke width and the two
        // colours; the second argument of each call is the fallback used when the attribute is
        // absent.
        this.backgroundStrokeWidth = styledAttributes
                .getDimension(2, 8);
        this.backgroundColor = styledAttributes
                .getColor(0, -7829368);
        this.progressColor = styledAttributes
                .getColor(1, -1);
        // Both strokes share one width, so maxStrokeWidth in onSizeChanged equals this value.
        this.progressStrokeWidth = this.backgroundStrokeWidth;

        initPaints();
        // Sets the fraction to 0 and schedules a first draw.
        setValue(this.value);
    }

    private void initPaints() {
        //progress paint
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.progressStrokeWidth);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setColor(this.progressColor);

        //background paint
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.backgroundStrokeWidth);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST the smaller of the spec and the default, and UNSPECIFIED
     * the default. For example, with a default of 100 and AT_MOST 80 the result is 80.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(widthMeasureSpec, defaultSize);
        int height = measureSize(heightMeasureSpec, defaultSize);
        // This replaces the dimensions that super.onMeasure set.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float maxStrokeWidth = Math.max(this.progressStrokeWidth, this.backgroundStrokeWidth);

        //使视图保持在屏幕中间，不超出视图宽高，并留一半strokeWidth
        int usableWidth = w - getPaddingLeft() - getPaddingRight();
        int usableHeight = h - getPaddingTop() - getPaddingBottom();
        // The cast binds before the multiplication, so the stroke width is truncated and then
        // doubled.
        int smallerSize = Math.min(usableWidth - (int) maxStrokeWidth * 2,
                usableHeight - (int) maxStrokeWidth * 2);
        smallerSize /= 2;

        // The centre uses the full view size, not the padded area.
        this.center.x = w / 2;
        this.center.y = h / 2;

        // Worked example: with w = h = 200, no padding and a stroke of 8, smallerSize is (200 -
        // 16) / 2 = 92, giving left 100 - 92 - 4 = 4 and right 196. The stroke then spans radius
        // 92 to 100 and stays inside the view.
        this.arcRect.left = (float) this.center.x - smallerSize - maxStrokeWidth / 2;
        this.arcRect.top = (float) this.center.y - smallerSize - maxStrokeWidth / 2;
        this.arcRect.right = (float) this.center.x + smallerSize + maxStrokeWidth / 2;
        this.arcRect.bottom = (float) this.center.y + smallerSize + maxStrokeWidth / 2;
    }

    /**
     * Changes only the progress arc's colour; the background colour stays as read from the
     * attributes.
     */
    public void setPaintColor(int color) {
        this.progressPaint.setColor(color);
        invalidate();
    }

    public void setValue(float value) {
        // Only the upper bound is clamped.
        if (value > this.maxValue) {
            value = this.maxValue;
        }
        // The fraction is the value times 0.01, so 40 gives 0.4 and a 144-degree arc.
        this.progressFraction = value * 0.01f;
        this.value = value;
        invalidate();
    }
}
