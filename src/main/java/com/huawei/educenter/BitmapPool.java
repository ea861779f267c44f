/*
 * Declares a pool for reusing Bitmaps by width, height and config, with put, clear and
 * trim-by-level calls.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clearMemory();

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);
}
