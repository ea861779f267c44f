/*
 * Glide transformation that crops a bitmap into a circle by handing the pool, source and requested
 * output size to TransformationUtils.circleCrop.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * A {@link com.bumptech.glide.load.Transformation} that crops an image into a circle.
 */
public class CircleCropTransformation extends SizedBitmapTransform {
    /**
     * Every instance feeds these same bytes to the disk cache digest, so all instances share one
     * cache key.
     */
    private static final byte[] ID_BYTES
        = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth,
        int outHeight) {
        return com.bumptech.glide.load.resource.bitmap.TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances count as equal, and hashCode returns a constant, which keeps equality
        // consistent with the shared cache key.
        return o instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return 1101716364;
    }
}
