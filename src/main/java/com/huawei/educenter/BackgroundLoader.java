package com.huawei.educenter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Loads background pictures into a view.
 */
public class BackgroundLoader {
    /**
     * The bitmap is wrapped with the view's resources so it scales to the screen density. It
     * replaces any existing background.
     */
    private static void setViewBitmap(View view, Bitmap bitmap) {
        Resources resources = view.getResources();
        Drawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        view.setBackground(bitmapDrawable);
    }

    /**
     * Loads a backgound image into a view.
     *
     * @param backgroundView
     *         - a target view to load background picture into.
     * @param imageSource
     *         - a source to load picture from.
     */
    public static void loadBackground(View backgroundView, BackgroundSource imageSource) {
        BitmapRequestBuilder builder = new BitmapRequestBuilder(backgroundView);
        // The background is set from the callback, so it only changes once the builder delivers a
        // bitmap.
        builder.into(imageSource, bitmap -> setViewBitmap(backgroundView, bitmap));
    }
}
