package com.huawei.educenter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

public class GlideImageLoadListener implements GlideRequestListener<Drawable> {

    @Override // com.huawei.educenter.GlideRequestListener
    public boolean onResourceReady(Drawable drawable, Object obj, ImageTarget<Drawable> imageTarget, DataSource2 dataSource2, boolean z) {
        return false;
    }

    @Override // com.huawei.educenter.GlideRequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, ImageTarget<Drawable> imageTarget, boolean z) {
        // Only String models are logged as the url. Any other model logs an empty url.
        AppLogger.warn("GlideLoadListener", "Failed to load image, url: " + ((obj instanceof String) ? (String) obj : "") + ".", glideException);
        return false;
    }
}
