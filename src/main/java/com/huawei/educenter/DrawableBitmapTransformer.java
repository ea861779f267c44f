/*
 * Converts a drawable into a Glide bitmap resource of the requested size, either by reusing the
 * bitmap the drawable already holds or by drawing it into a pooled bitmap.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a decoded drawable into a bitmap resource.
 */
final class DrawableBitmapTransformer {
    // The bitmap of a BitmapDrawable still belongs to the drawable, so it is never recycled.
    private static final BitmapPool NO_RECYCLE_POOL = new BitmapPoolAdapter() {
        // Discards every bitmap given back, so releasing the resource leaves the drawable's own
        // bitmap alone.
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    private DrawableBitmapTransformer() {
    }

    /**
     * Returns null for an animated drawable or one without a size.
     */
    static Resource<Bitmap> transform(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // getCurrent resolves container drawables, such as state lists, to the one now shown.
        Drawable current = drawable.getCurrent();
        if (current instanceof BitmapDrawable) {
            return BitmapResource.obtain(((BitmapDrawable) current).getBitmap(), NO_RECYCLE_POOL);
        }
        if (current instanceof Animatable) {
            return null;
        }
        // SIZE_ORIGINAL asks for the drawable's own size: a 48 by 32 drawable requested at
        // SIZE_ORIGINAL by 100 gives a 48 by 100 bitmap. Drawables with no intrinsic size report
        // -1 and lead to null below.
        int w = width == Target.SIZE_ORIGINAL ? current.getIntrinsicWidth() : width;
        int h = height == Target.SIZE_ORIGINAL ? current.getIntrinsicHeight() : height;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scales the whole drawable to the bitmap; this changes the drawable's own bounds.
        current.setBounds(0, 0, w, h);
        current.draw(canvas);
        // Detaches the bitmap from the canvas before handing it out; bitmapPool gets the bitmap
        // back when the resource is released.
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
