/*
 * Glide bitmap transformation that scales an image to fit inside the target size, centred. Every
 * instance is equal to every other and has one fixed hash. The disk cache key is fed a fixed byte
 * id, so all instances share cache entries.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class FitCenterTransformation extends SizedBitmapTransform {
	private static final byte[] id = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CHARSET);

	@Override
	protected Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int width, int height) {
		return com.bumptech.glide.load.resource.bitmap.TransformationUtils.fitCenter(bitmapPool, bitmap, width, height);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FitCenterTransformation;
	}

	@Override
	public int hashCode() {
		return 1572326941;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(id);
	}
}
