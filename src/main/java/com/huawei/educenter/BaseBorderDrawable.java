/*
 * Abstract drawable that keeps one paint and one path for a border. setBorder and bounds changes
 * both rebuild the path, and draw hands the border to the subclass. Alpha and the colour filter go
 * to the shared paint.
 */
package com.huawei.educenter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.quickcard.framework.background.IBorderRadiusDrawable;
import com.huawei.quickcard.framework.border.Border;

/**
 * A drawable that draws a path built from a component's border; the path is rebuilt when the
 * border or the bounds change.
 */
public abstract class BaseBorderDrawable extends Drawable implements IBorderRadiusDrawable {
    protected final Paint paint = new Paint();

    protected final Path path = new Path();

    protected final View view;

    /**
     * Null until setBorder is called, and onBoundsChange can run before that, so buildBorderPath
     * and drawBorder must accept null.
     */
    private Border border;

    public BaseBorderDrawable(boolean antiAlias, View view) {
        this.view = view;
        paint.setAntiAlias(antiAlias);
    }

    public abstract void drawBorder(Canvas canvas, Border border);

    protected abstract void buildBorderPath(Border border);

    public Border getBorder() {
        return border;
    }

    @Override
    public void setBorder(Border border) {
        this.border = border;
        // The path is rebuilt before invalidating, so the next draw uses the new shape.
        buildBorderPath(border);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The path depends on the bounds, so a resize rebuilds it with the current border.
        buildBorderPath(border);
    }

    @Override
    public void draw(Canvas canvas) {
        drawBorder(canvas, border);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the paint, so the drawable is never treated as
        // fully covering its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
