/*
 * Draws a horizontal row of dots, with the selected dot drawn as a small rounded bar. onMeasure
 * sizes the view to the screen width by 24dp and calls layoutDots, which rebuilds the dot centres
 * from dotCount, radius, borderWidth and space. onDraw paints from that dot list, and onTouchEvent
 * hit-tests the same list on ACTION_DOWN, reporting the index to OnDotClickListener. Values read
 * from attributes at construction act as defaults that the setters override. The radius, border
 * width and normal-colour setters also refresh the shared Paint.
 */
package com.huawei.educenter.framework.widget.tabitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.educenter.DisplayUtils;
import com.huawei.educenter.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义View--指示器
 */
public class PageIndicatorView extends View {

    // context
    private final Context context;
    private int space = 0;

    // 当前选中的位置坐标点
    private int selectPosition = 0;

    private Paint paint;
    /**
     * Holds the dot centres; it is rebuilt only in layoutDots during measure, so it can lag behind
     * dotCount until the next measure.
     */
    private List<Dot> dots;
    private int dotCount;
    private OnDotClickListener listener;
    private FillMode fillMode = FillMode.NONE;
    private int borderWidth;
    private int radius;
    private int dotNormalColor;
    private int selectColor;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(context, attrs);
        initPaint();
    }

    private void dispatchDotClick(float x, float y) {
        for (int i = 0; i < dots.size(); i++) {
            Dot dot = dots.get(i);
            float dotCenterX = dot.centerX;
            float dotCenterY = dot.centerY;
            // The hit area is a square around each centre, extending radius + borderWidth on every
            // side, inclusive on the left and top and exclusive on the right and bottom. The loop
            // stops at the first dot that contains the point, even when no listener is set.
            if (x < dotCenterX + radius + borderWidth && x >= dotCenterX - (radius + borderWidth) && y >= dotCenterY
                - (radius + borderWidth) && y < dotCenterY + radius + borderWidth) {
                if (listener != null) {
                    listener.onDotClick(i);
                }
                break;
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableIds143);
        // Each value has a dp default when the attribute is missing: radius 3dp, border 2dp and
        // space 2dp. The colours default to white for the selected dot and gray for the others.
        radius = ta.getDimensionPixelSize(4, DisplayUtils.dpToPx(context, 3));
        borderWidth = ta.getDimensionPixelSize(2, DisplayUtils.dpToPx(context, 2));
        space = ta.getDimensionPixelSize(6, DisplayUtils.dpToPx(context, 2));
        selectColor = ta.getColor(5, Color.WHITE);
        dotNormalColor = ta.getColor(3, Color.GRAY);
        // The fill mode is always NONE after reading attributes, whatever the layout sets; only
        // setFillMode changes it.
        fillMode = FillMode.NONE;
        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        // The paint is shared by every dot, so onDraw sets its style and colour again for each dot
        // instead of relying on earlier state.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        updatePaint();
        dots = new ArrayList<>();
    }

    private void updatePaint() {
        paint.setColor(dotNormalColor);
        paint.setStrokeWidth(borderWidth);
    }

    /**
     * Dot spacing is one diameter (radius + borderWidth, doubled) plus space. For example, with
     * radius 6, border 4 and space 4, the centres sit at 10, 34 and 58, each shifted right by
     * firstDotOffset.
     */
    private void layoutDots(int firstDotOffset) {
        dots.clear();
        float x = 0;
        float y;

        // 横向居中
        for (int i = 0; i < dotCount; i++) {
            Dot dot = new Dot();
            if (i == 0) {
                x = radius + borderWidth;
            } else {
                x += (radius + borderWidth) * 2 + space;
            }

            // 实际居中
            dot.centerX = firstDotOffset + x;
            // 竖向居中
            y = getMeasuredHeight() / 2.0f;
            // Every dot shares the vertical centre of the measured height, for example 12 px for a
            // 24 px view at density 1.
            dot.centerY = y;
            dots.add(dot);
        }
    }

    /**
     * 根据坐标点确定指示器边界值：Rect
     * 指示器宽度10dp，高度6dp
     *
     * @param context context
     * @param centerX 选中项点进去坐标点
     * @param centerY centerY
     */
    public Rect getDotBounds(Context context, float centerX, float centerY) {
        // The bar is 10dp wide, centred on centerX. Its top is centerY minus radius, and it is 6dp
        // tall. At density 1 with radius 3, centre (50, 12) gives left 45, right 55, top 9 and
        // bottom 15.
        Rect rect = new Rect();
        // 左边界、右边界
        rect.left = (int) centerX - DisplayUtils.dpToPx(context, 10) / 2;
        rect.right = rect.left + DisplayUtils.dpToPx(context, 10);

        // 上边界、下边界
        rect.top = (int) centerY - radius;
        rect.bottom = rect.top + DisplayUtils.dpToPx(context, 6);
        return rect;
    }

    // 更新被选中的点的坐标
    public void updateSelectPosition(int positionX) {
        // Invalidates but does not re-measure, so the dot positions stay the same and only the
        // highlight moves.
        selectPosition = positionX;

        // 刷新UI
        invalidate();
    }

    // 绘制横向指示器
    @Override
    protected void onDraw(Canvas canvas) {

        // 遍历渲染所有横向指示器
        for (int i = 0; i < dots.size(); i++) {
            Dot dot = dots.get(i);
            float dotCenterX = dot.centerX;
            float dotCenterY = dot.centerY;

            // The selected index draws as a filled rounded bar with corner radius equal to radius.
            // Every other index draws as a circle of radius radius in the normal colour.
            if (selectPosition == i) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selectColor);
                final RectF rect = new RectF(getDotBounds(context, dotCenterX, dotCenterY));
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                paint.setColor(dotNormalColor);
                // Unselected dots are stroked only when the fill mode is not NONE. With NONE they
                // are filled, and the border width only matters for the stroke width and the
                // spacing.
                paint.setStyle(fillMode != FillMode.NONE ? Paint.Style.STROKE : Paint.Style.FILL);
                canvas.drawCircle(dotCenterX, dotCenterY, radius, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dotDiameter = (radius + borderWidth) * 2;

        // 所有指示点的总宽度
        int width = dotDiameter * dotCount + space * (dotCount - 1);
        int height = DisplayUtils.dpToPx(context, 24);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The measure specs are ignored: width is always the screen width and height is always
        // 24dp.
        setMeasuredDimension(screenWidth, height);
        // Centres the row with integer division. A 400 px screen and the 46 px row above give 200
        // - 23 = 177 for the first dot's left edge.
        int firstDotLeft = screenWidth / 2 - width / 2;
        layoutDots(firstDotLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Dots are hit-tested only on ACTION_DOWN, before the event is passed to View's
            // default handling, whose result is returned.
            dispatchDotClick(event.getX(), event.getY());
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置横向指示器外围环形的宽度
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        updatePaint();
    }

    public void setCount(int dotCount) {
        // invalidate alone does not re-run onMeasure, so the dot list still reflects the old count
        // until the next layout pass.
        this.dotCount = dotCount;

        // 触发重新渲染
        invalidate();
    }

    /**
     * 设置未选中的指示器圆点的颜色
     */
    public void setDotNormalColor(int dotNormalColor) {
        this.dotNormalColor = dotNormalColor;
        updatePaint();
    }

    public void setFillMode(FillMode fillMode) {
        // Takes effect on the next draw; it only switches unselected dots between filled and
        // stroked.
        this.fillMode = fillMode;
    }

    /**
     * 设置指示器点击事件
     */
    public void setOnPageIndicatorClickListener(OnDotClickListener listener) {
        this.listener = listener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updatePaint();
    }

    /**
     * 设置选中后指示器的颜色
     */
    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectPosition(int position) {
        // Unlike updateSelectPosition, this does not invalidate, so the change only appears at the
        // next redraw.
        selectPosition = position;
    }

    public void setSpace(int space) {
        // Space is read during measure, in both the row width and layoutDots, so it takes effect
        // after the next layout.
        this.space = space;
    }

    // 指示器
    public static class Dot {
        public float centerX;
        public float centerY;
    }

    // 点击监听器
    public interface OnDotClickListener {
        void onDotClick(int position);
    }

    /**
     * Only NONE versus not NONE matters in this view; LETTER and NUMBER behave the same when
     * drawing.
     */
    public enum FillMode {
        LETTER, NUMBER, NONE;
    }
}
