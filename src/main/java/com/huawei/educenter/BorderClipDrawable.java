/*
 * Builds and paints a path made of the inner edge of a view's border plus its full bounds.
 * buildBorderPath pulls the inner edge in by half of each side's width and, for rounded borders,
 * shrinks the corner radii by the same amounts. It then adds the full bounds in the opposite
 * direction. drawBorder paints the combined path with the paint that the constructor prepares
 * through BrushUtils. The path is shared state in the base class, so drawBorder paints whatever
 * the last buildBorderPath call left in it.
 */
package com.huawei.educenter;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.huawei.quickcard.framework.border.Border;
import com.huawei.quickcard.utils.BrushUtils;

public class BorderClipDrawable extends BaseBorderDrawable {
    public BorderClipDrawable(boolean z, View view) {
        super(z, view);
        initEraser();
    }

    /**
     * Without a width tracker every side counts as zero width, which leaves the rect uninset.
     */
    private float getSideWidth(StableValueTracker stableValueTracker, BorderSide borderSide) {
        if (stableValueTracker == null) {
            return 0.0f;
        }
        return BorderUtils.getSideWidth(stableValueTracker, borderSide);
    }

    /**
     * Returns a copy and leaves the bounds rect untouched, because buildBorderPath still needs the
     * bounds for the radii and the outer contour.
     */
    private RectF insetRect(RectF rectF, float f, float f2, float f3, float f4) {
        RectF rectF2 = new RectF(rectF);
        rectF2.left = rectF.left + f;
        rectF2.top = rectF.top + f2;
        rectF2.right = rectF.right - f3;
        rectF2.bottom = rectF.bottom - f4;
        return rectF2;
    }

    /**
     * The eight values are x,y pairs for top-left, top-right, bottom-right and bottom-left, and
     * each axis is reduced by its adjacent side and clamped at zero. For example, a radius of 10
     * with a left half-width of 2 becomes 8, and 1 minus 2 becomes 0. Arrays of any other length
     * are left as they are.
     */
    private void shrinkRadii(float[] fArr, float f, float f2, float f3, float f4) {
        if (fArr.length == 8) {
            fArr[0] = Math.max(fArr[0] - f, 0.0f);
            fArr[1] = Math.max(fArr[1] - f2, 0.0f);
            fArr[2] = Math.max(fArr[2] - f3, 0.0f);
            fArr[3] = Math.max(fArr[3] - f2, 0.0f);
            fArr[4] = Math.max(fArr[4] - f3, 0.0f);
            fArr[5] = Math.max(fArr[5] - f4, 0.0f);
            fArr[6] = Math.max(fArr[6] - f, 0.0f);
            fArr[7] = Math.max(fArr[7] - f4, 0.0f);
        }
    }

    private void initEraser() {
        BrushUtils.initEraserBrush(this.paint);
    }

    @Override // com.huawei.educenter.BaseBorderDrawable
    public void drawBorder(Canvas canvas, Border border) {
        // Draws only when a border is given, and uses whatever path the last buildBorderPath call
        // produced.
        if (border != null) {
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override // com.huawei.educenter.BaseBorderDrawable
    protected void buildBorderPath(Border border) {
        if (border != null) {
            StableValueTracker borderWidth = border.getBorderWidth();
            // Each side width is halved, so a left width of 4 moves the inner edge in by 2.
            float sideWidth = getSideWidth(borderWidth, BorderSide.LEFT) / 2.0f;
            float sideWidth2 = getSideWidth(borderWidth, BorderSide.RIGHT) / 2.0f;
            float sideWidth3 = getSideWidth(borderWidth, BorderSide.TOP) / 2.0f;
            float sideWidth4 = getSideWidth(borderWidth, BorderSide.BOTTOM) / 2.0f;
            boolean isRectangleBorder = BorderUtils.isRectangleBorder(border);
            // Rewinding drops the previous contours so that repeated builds do not stack paths.
            this.path.rewind();
            RectF rectF = new RectF(getBounds());
            RectF insetRect = insetRect(rectF, sideWidth, sideWidth3, sideWidth2, sideWidth4);
            if (isRectangleBorder) {
                this.path.addRect(insetRect, Path.Direction.CW);
            } else {
                // Radii are computed against the full bounds, not the inset rect, and only then
                // reduced by the half-widths.
                float[] computeRadiiArray = BorderUtils.computeRadiiArray(this.view, border.getBorderRadius(), rectF);
                shrinkRadii(computeRadiiArray, sideWidth, sideWidth3, sideWidth2, sideWidth4);
                this.path.addRoundRect(insetRect, computeRadiiArray, Path.Direction.CW);
            }
            // The outer bounds go in counter-clockwise, opposite to the inner shape. Under a
            // winding fill the two contours cancel inside the inner shape, so only the band
            // between them is covered.
            this.path.addRect(rectF, Path.Direction.CCW);
        }
    }
}
