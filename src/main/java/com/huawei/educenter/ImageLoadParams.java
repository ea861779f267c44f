/*
 * Holds one image request's url, its optional target size and its placeholder; no field can be
 * reassigned.
 */
package com.huawei.educenter;

import android.graphics.drawable.Drawable;

/**
 * What to load: the image url, an optional target size (width, height) and a placeholder.
 */
public class ImageLoadParams {
    private final String url;

    /**
     * Null means no resize; otherwise the array is {width, height}, such as {120, 80}. The array
     * is stored and returned as is, so a change to it after construction is seen by loaders.
     */
    private final int[] size;

    private final Drawable placeholder;

    public ImageLoadParams(String url, int[] size, Drawable placeholder) {
        this.url = url;
        this.size = size;
        this.placeholder = placeholder;
    }

    public String getUrl() {
        return url;
    }

    public int[] getSize() {
        return size;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }
}
