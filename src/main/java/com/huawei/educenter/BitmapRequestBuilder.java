/*
 * Asks Glide, scoped to the given view, to decode the source's URL into a bitmap and passes the
 * bitmap to the callback when it is ready.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture as a bitmap for a view, through Glide.
 */
public class BitmapRequestBuilder {
    private final View view;

    public BitmapRequestBuilder(View view) {
        this.view = view;
    }

    public void into(BackgroundSource source, Consumer<Bitmap> callback) {
        // Glide.with(view) ties the load to the view's lifecycle, so the callback may never run if
        // the view goes away first.
        Glide.with(view).asBitmap().load(source.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.accept(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
