/*
 * Glide transformation base that validates the requested size, replaces Target.SIZE_ORIGINAL
 * (Integer.MIN_VALUE) with the source bitmap's own width or height, and leaves the pixel work to
 * transformBitmap in subclasses. If the subclass returns the same bitmap, the incoming resource is
 * returned as is; otherwise the new bitmap is wrapped in a resource tied to the same pool.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class SizedBitmapTransform implements com.bumptech.glide.load.Transformation<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> drawableResourceContract, int i, int i2) {
        if (com.bumptech.glide.util.Util.isValidDimensions(i, i2)) {
            BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
            Bitmap bitmap = drawableResourceContract.get();
            // A request of SIZE_ORIGINAL by 300 on a 640 by 480 bitmap reaches transformBitmap as
            // 640 by 300.
            if (i == Integer.MIN_VALUE) {
                i = bitmap.getWidth();
            }
            if (i2 == Integer.MIN_VALUE) {
                i2 = bitmap.getHeight();
            }
            Bitmap transformBitmap = transformBitmap(bitmapPool, bitmap, i, i2);
            return !bitmap.equals(transformBitmap) ? com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(transformBitmap, bitmapPool) : drawableResourceContract;
        }
        // Reached when either dimension is zero or negative and is not SIZE_ORIGINAL, for example
        // a width of 0 or a height of -5.
        throw new IllegalArgumentException("Cannot apply transformation on width: " + i + " or height: " + i2 + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }

    /**
     * Receives the pool so it can reuse bitmaps, and is called only with positive width and
     * height.
     */
    protected abstract Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2);
}
