/*
 * Picks the Glide ImageView target that matches the resource type a load is transcoded to.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class TargetFactory {
    public <Z> ViewTarget<ImageView, Z> buildTarget(ImageView view,
                                                                   Class<Z> transcodeClass) {
        // Bitmap must match exactly, while Drawable and any of its subclasses get the drawable
        // target; other types throw. The unchecked casts hold because the chosen target's resource
        // type is Z.
        if (Bitmap.class.equals(transcodeClass)) {
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(transcodeClass)) {
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
