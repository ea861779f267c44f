/*
 * Declares a store of bitmaps looked up by width, height and config, with size and text
 * descriptions of entries.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;

interface BitmapCache {
    Bitmap removeLast();

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    String describe(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String describe(Bitmap bitmap);
}
