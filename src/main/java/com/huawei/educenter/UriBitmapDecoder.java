package com.huawei.educenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class UriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {
    private final BitmapPool bitmapPool;
    private final ResourceLoader resourceLoader;

    public UriBitmapDecoder(ResourceLoader resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override // com.huawei.educenter.ResourceDecoder
    public boolean handles(Uri uri, LoadOptions loadOptions) {
        // Accepts only android.resource URIs. A null scheme gives false.
        return "android.resource".equals(uri.getScheme());
    }

    @Override // com.huawei.educenter.ResourceDecoder
    public DrawableResourceContract<Bitmap> decode(Uri uri, int width, int height, LoadOptions loadOptions) {
        DrawableResourceContract<Drawable> load = this.resourceLoader.load(uri, width, height, loadOptions);
        // A null load returns null rather than throwing, so callers must handle a missing
        // resource.
        if (load == null) {
            return null;
        }
        return DrawableBitmapTransformer.transform(this.bitmapPool, load.get(), width, height);
    }
}
