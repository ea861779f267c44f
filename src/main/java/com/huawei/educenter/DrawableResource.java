/*
 * Glide resource wrapper around a drawable. get hands out a fresh drawable on each call when the
 * drawable has a constant state. initialize prepares the backing bitmap, or a GIF's first frame,
 * for drawing.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        // Glide's checkNotNull throws on a null drawable, so drawable is never null after
        // construction.
        this.drawable = com.bumptech.glide.util.Preconditions.checkNotNull(drawable);
    }

    /**
     * Prepares the bitmap for drawing. Drawables other than BitmapDrawable and
     * GifDrawable are left untouched.
     */
    @Override
    public void initialize() {
        Object bitmap;
        if (this.drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)this.drawable).getBitmap();
        } else {
            if (!(this.drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable)) {
                return;
            }

            bitmap = ((com.bumptech.glide.load.resource.gif.GifDrawable)this.drawable).getFirstFrame();
        }

        ((Bitmap)bitmap).prepareToDraw();
    }

    @Override
    public final T get() {
        T result;
        // newDrawable gives each caller its own instance sharing the same underlying state, so one
        // user's bounds or alpha changes don't reach another. Without a constant state, the one
        // wrapped drawable is shared.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            result = this.drawable;
        } else {
            result = (T) constantState.newDrawable();
        }

        return result;
    }
}
