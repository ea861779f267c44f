/*
 * Paints a component background inside the drawable's bounds: first a colour fill, then an image
 * at its intrinsic size, placed by the alignment and offsets of the shared imageStyle. Callers
 * change colour and image through the setters and placement by mutating getImageStyle. draw reads
 * all of them on each pass.
 */
package com.huawei.quickcard.framework.background;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.huawei.educenter.BackgroundImageStyle;
import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.framework.unit.LengthValue;

/**
 * The background layer of a component: a colour and an optional image placed as its
 * BackgroundImageStyle says (alignment -1 start, 0 centre, 1 end, plus an offset).
 */
public class BackgroundDrawable extends Drawable {
    private final BackgroundImageStyle imageStyle = new BackgroundImageStyle();

    private final float density;

    private int color;

    private Drawable image;

    private int alpha = 255;

    public BackgroundDrawable(float density) {
        this.density = density;
    }

    public BackgroundImageStyle getImageStyle() {
        return imageStyle;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public void setImage(Drawable image) {
        this.image = image;
        invalidateSelf();
    }

    private float offset(LengthValue value, float room) {
        if (value == null) {
            return 0f;
        }
        // Percent offsets take a share of the free room, DP is scaled by screen density and pixels
        // pass unchanged; 10 DP at density 3 is 30 px.
        return value.getUnit() == LengthUnit.PERCENT ? value.getValue() * room
                : value.getUnit() == LengthUnit.DP ? value.getValue() * density : value.getValue();
    }

    private static int place(int align, float room, float offset) {
        // End alignment measures the offset back from the far edge: with 100 px of room, start
        // plus 10 places at 10, centre plus 10 at 60 and end plus 10 at 90.
        float base = align == 0 ? room / 2f : align == 1 ? room : 0f;
        return Math.round(align == 1 ? base - offset : base + offset);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A colour of 0 is fully transparent, so the fill is skipped.
        if (color != 0) {
            canvas.save();
            canvas.clipRect(bounds);
            canvas.drawColor(color);
            canvas.restore();
        }
        if (image == null) {
            return;
        }
        // Images without an intrinsic size, which report -1, stretch to the bounds.
        int width = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : bounds.width();
        int height = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : bounds.height();
        // Room is negative when the image is larger than the bounds; the clip below keeps drawing
        // inside them.
        int roomX = bounds.width() - width;
        int roomY = bounds.height() - height;
        int left = bounds.left + place(imageStyle.getHorizontalAlign(), roomX,
                offset(imageStyle.getHorizontalOffset(), roomX));
        int top = bounds.top + place(imageStyle.getVerticalAlign(), roomY, offset(imageStyle.getVerticalOffset(), roomY));
        canvas.save();
        canvas.clipRect(bounds);
        image.setBounds(left, top, left + width, top + height);
        // The alpha from setAlpha is applied to the image on each draw.
        image.setAlpha(alpha);
        image.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
