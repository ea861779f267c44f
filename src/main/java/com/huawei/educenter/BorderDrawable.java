/*
 * Paints a border for a quick card view as an Android Drawable, using the width, color, radius and
 * style held by a Border. Each draw first copies those four values from the current Border into
 * fields, then takes one of two paths. With a radius it strokes one rounded rectangle with a
 * single width, color and style; without one it strokes each of the four sides as its own line.
 * The helpers rely on draw having loaded those fields, and all drawing shares one Paint that is
 * reset after use.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.huawei.quickcard.base.utils.ResourceUtils;
import com.huawei.quickcard.framework.background.IBorderRadiusDrawable;
import com.huawei.quickcard.framework.border.Border;
import com.huawei.quickcard.framework.border.BorderRadius;

public class BorderDrawable extends Drawable implements IBorderRadiusDrawable
{
    private final Context context;

    /**
     * Refreshed from the current Border at the start of every draw, so changes made to that Border
     * object show on the next draw; any of them may be null and the draw paths check for that.
     */
    private BorderStyleHolder borderStyle;
    private BorderColorHolder borderColor;
    private StableValueTracker borderWidth;
    private BorderRadius borderRadius;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Border border;
    /**
     * Applied to the paint on every stroke; 255 is fully opaque.
     */
    private int alpha = 255;

    public BorderDrawable(Context context)
    {
        this(context, new Border());
    }

    public BorderDrawable(Context context, Border border) {
        this.context = context;
        this.border = border;
    }

    /**
     * Uses the left color when set, else the general color, and turns the string into an int with
     * black as the fallback; a missing color holder also gives black.
     */
    private int resolveBorderColor() {
        if (borderColor == null) {
            return Color.BLACK;
        }
        return ResourceUtils.getColor(borderColor.hasLeftColor() ? borderColor.getLeftColor() : borderColor.getColor(), Color.BLACK);
    }

    /**
     * A stable width takes the first value, otherwise the shared scale value; a missing width
     * gives 0, which makes the rounded path draw nothing.
     */
    private float resolveBorderWidth() {
        if (borderWidth == null) {
            return 0;
        }
        return borderWidth.isStable() ? borderWidth.getFirst() : borderWidth.getScale();
    }

    private PathEffect buildPathEffect(float borderWidth) {
        if (borderStyle == null) {
            return null;
        }
        // Here the general style wins over the left style, the reverse of the color rule above.
        BorderStyleHolder.BorderStyle style = borderStyle.getStyle() != null ? borderStyle.getStyle() : (borderStyle.hasLeftStyle() ? borderStyle.getLeftStyle() : null);
        return createDashEffect(style, borderWidth);
    }

    private void drawRoundedBorder(Canvas canvas) {
        float borderWidth = resolveBorderWidth();
        if (borderWidth <= 0) {
            return;
        }

        canvas.save();

        int color = resolveBorderColor();
        PathEffect pathEffect = buildPathEffect(borderWidth);

        RectF rect = new RectF(getBounds());
        // Insetting by half the width keeps the centered stroke inside the bounds: bounds 0..100
        // with width 4 give a path rect of 2..98, and the stroke covers 0..100.
        rect.inset(borderWidth / 2f, borderWidth / 2f);

        float[] radii = BorderUtils.computeCornerRadii(context, borderRadius, getBounds(), borderWidth);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(pathEffect);
        paint.setColor(color);
        // The extra half pixel widens the stroke a little past the inset rect: with width 4 the
        // stroke is 4.5 wide and reaches 0.25 beyond each edge.
        paint.setStrokeWidth(borderWidth + 0.5f);
        paint.setAlpha(alpha);

        Path path = new Path();
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        paint.reset();
        canvas.restore();
    }


    private void drawBorder(Canvas canvas) {
        if (borderWidth == null) {
            return;
        }

        // A missing color holder is replaced by an empty one so the side helpers can call its
        // getters.
        if (borderColor == null) {
            borderColor = new BorderColorHolder();
        }
        canvas.save();
        Rect rect = getBounds();
        Path path = new Path();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        // Sides are drawn left, top, right, bottom with one reused path; where lines meet at the
        // corners, a later side paints over an earlier one.
        drawLeftBorder(canvas, path, rect);
        drawTopBorder(canvas, path, rect);
        drawRightBorder(canvas, path, rect);
        drawBottomBorder(canvas, path, rect);
        paint.reset();
        canvas.restore();
    }

    private void drawLeftBorder(Canvas canvas, Path path, Rect bounds) {
        // left border
        String leftColor = borderColor.getLeftColor();
        if (leftColor == null) {
            leftColor = borderColor.getColor();
        }
        // The first value is the left width; after the fallback, a width of 0 or less or a missing
        // color skips this side.
        float leftW = borderWidth.getFirst();
        if (leftW < 0) {
            // fall back to the shared width
            leftW = borderWidth.getScale();
        }
        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createDashEffect(borderStyle.getLeftStyle(), leftW);
        }
        if (leftW > 0 && leftColor != null) {
            paint.setColor(ResourceUtils.getColor(leftColor, Color.TRANSPARENT));
            paint.setStrokeWidth(leftW);
            paint.setPathEffect(pathEffect);
            path.reset();
            // The line sits half the width in from the edge so the stroke fills inward from the
            // edge, but never less than 1 pixel in: width 6 gives left+3, width 1 gives left+1.
            float x = bounds.left + Math.max(leftW / 2f, 1);
            path.moveTo(x, bounds.top);
            path.lineTo(x, bounds.top + bounds.height());
            canvas.drawPath(path, paint);
        }
    }

    private void loadBorderFields() {
        borderWidth = border.getBorderWidth();
        borderColor = border.getBorderColor();
        borderRadius = border.getBorderRadius();
        borderStyle = border.getBorderStyle();
    }

    private void drawRightBorder(Canvas canvas, Path path, Rect bounds) {
        // right border
        String rightColor = borderColor.getRightColor();
        if (rightColor == null) {
            rightColor = borderColor.getColor();
        }
        float rightW = borderWidth.getThird();
        if (rightW < 0) {
            // fall back to the shared width
            rightW = borderWidth.getScale();
        }
        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createDashEffect(borderStyle.getRightStyle(), rightW);
        }
        if (rightW > 0 && rightColor != null) {
            paint.setColor(ResourceUtils.getColor(rightColor, Color.TRANSPARENT));
            paint.setStrokeWidth(rightW);
            paint.setPathEffect(pathEffect);
            path.reset();
            // Mirrors the left side from the right edge, using the third value; the half width is
            // computed in double and cast back to float.
            float x = (float) (bounds.left + bounds.width() - Math.max(rightW / 2.0, 1));
            path.moveTo(x, bounds.top);
            path.lineTo(x, bounds.top + bounds.height());
            canvas.drawPath(path, paint);
        }
    }

    private void drawTopBorder(Canvas canvas, Path path, Rect bounds) {
        // top border
        String topColor = borderColor.getTopColor();
        if (topColor == null) {
            topColor = borderColor.getColor();
        }
        // The second value is the top width; as on the other sides, a negative value falls back to
        // the shared scale.
        float topW = borderWidth.getSecond();
        if (topW < 0) {
            topW = borderWidth.getScale();
        }
        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createDashEffect(borderStyle.getTopStyle(), topW);
        }
        if (topW > 0 && topColor != null) {
            paint.setColor(ResourceUtils.getColor(topColor, Color.TRANSPARENT));
            paint.setStrokeWidth(topW);
            paint.setPathEffect(pathEffect);
            path.reset();
            float y = bounds.top + Math.max(topW / 2f, 1);
            path.moveTo(bounds.left, y);
            path.lineTo(bounds.left + bounds.width(), y);
            canvas.drawPath(path, paint);
        }
    }

    private void drawBottomBorder(Canvas canvas, Path path, Rect bounds) {
        // bottom border
        String bottomColor = borderColor.getBottomColor();
        if (bottomColor == null) {
            bottomColor = borderColor.getColor();
        }
        float bottomW = borderWidth.getFourth();
        if (bottomW < 0) {
            // fall back to the shared width
            bottomW = borderWidth.getScale();
        }
        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createDashEffect(borderStyle.getBottomStyle(), bottomW);
        }
        if (bottomW > 0 && bottomColor != null) {
            paint.setColor(ResourceUtils.getColor(bottomColor, Color.TRANSPARENT));
            paint.setStrokeWidth(bottomW);
            paint.setPathEffect(pathEffect);
            path.reset();
            // Uses the fourth value and sits up from the bottom edge by half the width, at least 1
            // pixel, matching the top side.
            float y = bounds.top + bounds.height() - Math.max(bottomW / 2f, 1);
            path.moveTo(bounds.left, y);
            path.lineTo(bounds.left + bounds.width(), y);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Returns a dash pattern for the style, using the general style when the side has none, or
     * null for a solid line or no style at all. Within this class it is only called once the style
     * holder is known to be set.
     */
    PathEffect createDashEffect(BorderStyleHolder.BorderStyle borderStyle, float width) {
        if (borderStyle == null) {
            borderStyle = this.borderStyle.getStyle();
            if (borderStyle == null) {
                return null;
            }
        }
        switch (borderStyle) {
            case DOTTED:
                // Dots are at least 2 wide: width 1 becomes 2, giving 2 on and 2 off; a width of 0
                // stays 0.
                if (width < 2f && width > 0) {
                    width = 2f;
                }
                return new DashPathEffect(new float[] { width, width, width, width }, 0f);
            case DASHED:
                // Dashes and gaps are three times the width: width 2 gives 6 on and 6 off.
                return new DashPathEffect(new float[] { width * 3f, width * 3f, width * 3f, width * 3f }, 0f);
            default:
                return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Loading has to come first for the helpers; any radius object, whatever its values,
        // selects the rounded path.
        loadBorderFields();
        if (borderRadius != null) {
            drawRoundedBorder(canvas);
        } else {
            drawBorder(canvas);
        }
    }

    /**
     * Swaps the Border without invalidateSelf, unlike setBorder, so the new values appear only
     * when something else triggers a draw.
     */
    public void updateBorder(Border border) {
        this.border = border;
    }

    @Override
    public int getOpacity() {
        return getAlpha() > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setBorder(Border border) {
        // Compares by reference, so changing the same Border object in place does not invalidate
        // here.
        if (border != this.border) {
            this.border = border;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
