/*
 * Draws a square stroke-guide grid. onMeasure shrinks the view to the smaller offered dimension
 * and stores that side as mSize. onDraw then uses mSize to draw four dashed guides, inset by a
 * gap: the horizontal and vertical centre lines and both diagonals. When enabled, it also draws a
 * solid left edge. Both paints are set up once in the constructor, and the dash length comes from
 * the width passed in. setSmall and setEdgeVisible only change flags that the next draw reads;
 * neither one calls invalidate.
 */
package com.huawei.educenter.framework.widget.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.educenter.wear.R;

/**
 * 笔顺田字格
 */
public final class ChineseGrateView extends View {

    // 画网格虚线使用Paint
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 画边框实线使用Paint
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 是否显示边框线
    private boolean mIsEdgeVisible = false;

    // 缩略图
    private boolean mIsSmall = false;

    // 画布大小
    private int mSize;

    public ChineseGrateView(Context context, int strokeGuidePaintWidth) {
        this(context, null, strokeGuidePaintWidth);
    }

    public ChineseGrateView(Context context, AttributeSet attrs, int strokeGuidePaintWidth) {
        this(context, attrs, 0, strokeGuidePaintWidth);
    }

    public ChineseGrateView(Context context, AttributeSet attrs, int defStyle, int strokeGuidePaintWidth) {
        this(context, attrs, defStyle, 0, strokeGuidePaintWidth);
    }

    public ChineseGrateView(Context context, AttributeSet attrs, int defStyle, int defStyleRes,
        int strokeGuidePaintWidth) {
        super(context, attrs, defStyle, defStyleRes);
        initPaints(strokeGuidePaintWidth);
    }

    private void drawGrid(Canvas canvas) {

        // 再画中心的辅助虚线
        float drawSquandFDd;
        int gap;
        // The inset is 2 px for the small grid and 8 px otherwise. For example, with mSize 100 and
        // the large grid, the diagonals run from (8,8) to (92,92) and from (8,92) to (92,8), and
        // the centre lines run along 50.
        if (mIsSmall) {
            gap = 2;
            drawSquandFDd = mSize - gap;
        } else {
            gap = 8;
            drawSquandFDd = mSize - gap;
        }
        canvas.drawLine(gap, mSize / 2.0f, mSize - gap, mSize / 2.0f, mGridPaint);
        canvas.drawLine(mSize / 2.0f, gap, mSize / 2.0f, mSize - gap, mGridPaint);
        canvas.drawLine(gap, gap, drawSquandFDd, drawSquandFDd, mGridPaint);
        canvas.drawLine(gap, drawSquandFDd, drawSquandFDd, gap, mGridPaint);
    }

    private void initPaints(int strokeGuidePaintWidth) {
        // 田字格网格线
        int color = getResources().getColor(R.color.package_product_list_item_disable_layer);
        mGridPaint.setColor(color);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1.0f);
        // Dashes and gaps have equal length, and a width of zero or less falls back to 5 px,
        // giving 5 px on and 5 px off. The phase 2 shifts where the pattern starts along each
        // line.
        float pathWidth = strokeGuidePaintWidth > 0 ? strokeGuidePaintWidth : 5.0f;
        PathEffect effects = new DashPathEffect(new float[] {pathWidth, pathWidth}, 2);
        mGridPaint.setPathEffect(effects);

        // 线框
        mLinePaint.setColor(color);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1.0f);
        // A bare PathEffect applies no dashing, so the edge paint draws solid lines while the grid
        // paint stays dashed.
        mLinePaint.setPathEffect(new PathEffect());

        // Uses a software layer, so both the dashed and the solid lines are drawn through the
        // software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    public void setEdgeVisible(boolean visible) {
        mIsEdgeVisible = visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        // The edge is one vertical line at x = 0, running from y = 2 to mSize - 2, so only the
        // left side is outlined.
        if (mIsEdgeVisible) {
            // 画边框
            canvas.drawLine(0, 2, 0, mSize - 2, mLinePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size from super.onMeasure with the smaller of the two spec sizes, so the
        // view is always square. For example, 300 by 200 offered gives 200 by 200, and drawGrid
        // uses 200.
        mSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(mSize, mSize);
    }

    public void setSmall(boolean small) {
        mIsSmall = small;
    }

}
