/*
 * Concrete Glide request options. Each static factory builds a fresh instance and applies one
 * setting, and the base class's self type makes every chained setter return GlideRequestOptions.
 * Equality needs this type plus equal base settings, and the hash is the base hash.
 */
package com.huawei.educenter;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;

/**
 * 图片加载请求选项。
 */
public class GlideRequestOptions extends BaseRequestOptions<GlideRequestOptions> {

    public static GlideRequestOptions withTransformation(
            @NonNull Transformation<Bitmap> imageMode) {
        return new GlideRequestOptions().transform(imageMode);
    }

    public static GlideRequestOptions withResourceClass(
            @NonNull Class<?> myClass) {
        // decode sets the resource class the load should produce.
        return new GlideRequestOptions().decode(myClass);
    }

    public static GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy myStrategy) {
        return new GlideRequestOptions().diskCacheStrategy(myStrategy);
    }

    public static GlideRequestOptions withDecodeFormat(@NonNull DecodeFormat myFormat) {
        return new GlideRequestOptions().format(myFormat);
    }

    public static GlideRequestOptions withSignature(@NonNull Key key) {
        return new GlideRequestOptions().signature(key);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof stops other BaseRequestOptions subclasses with identical settings from
        // comparing equal; hashCode stays the base one, consistent with this.
        return o instanceof GlideRequestOptions && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
