/*
 * Glide drawable listener that logs failed loads, with the model if it is a String or an empty
 * string otherwise, plus the Glide exception. Both callbacks return false, so Glide still applies
 * its default handling to the target.
 */
package com.huawei.educenter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

public class GlideImageLoadListener implements RequestListener<Drawable> {

    @Override // com.huawei.educenter.GlideRequestListener
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> imageTarget, DataSource dataSource2, boolean z) {
        return false;
    }

    @Override // com.huawei.educenter.GlideRequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> imageTarget, boolean z) {
        AppLogger.warn("GlideLoadListener", "Failed to load image, url: " + ((obj instanceof String) ? (String) obj : "") + ".", glideException);
        return false;
    }
}
