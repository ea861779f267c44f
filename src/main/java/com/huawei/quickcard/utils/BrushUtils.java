/*
 * Prepares Paint objects for card drawables; the eraser paint fills shapes that wipe out what was
 * drawn beneath them.
 */
package com.huawei.quickcard.utils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Paint set-ups used by card drawables.
 */
public final class BrushUtils {
    private BrushUtils() {
    }

    /**
     * A filled paint that clears what lies under it, used to cut a view's corners away.
     */
    public static void initEraserBrush(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        // CLEAR makes covered pixels fully transparent, so the colour set above has no visible
        // effect.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
