/*
 * Glide decoder that turns android.resource URIs into bitmaps. The URI is decoded to a Drawable by
 * the given ResourceDrawableDecoder. DrawableBitmapTransformer then converts that Drawable to a
 * Bitmap, using the bitmap pool and the requested width and height.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class UriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {
    private final BitmapPool bitmapPool;
    private final ResourceDrawableDecoder resourceLoader;

    public UriBitmapDecoder(ResourceDrawableDecoder resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override // com.huawei.educenter.ResourceDecoder
    public boolean handles(Uri uri, Options loadOptions) {
        // Only this scheme is claimed, so content, file or http URIs are left to other decoders.
        return "android.resource".equals(uri.getScheme());
    }

    @Override // com.huawei.educenter.ResourceDecoder
    public Resource<Bitmap> decode(Uri uri, int width, int height, Options loadOptions) {
        Resource<Drawable> load = this.resourceLoader.decode(uri, width, height, loadOptions);
        // A null result tells Glide this decoder could not handle the URI, so the null is passed
        // through instead of converting.
        if (load == null) {
            return null;
        }
        return DrawableBitmapTransformer.transform(this.bitmapPool, load.get(), width, height);
    }
}
