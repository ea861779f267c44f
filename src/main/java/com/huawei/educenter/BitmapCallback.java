package com.huawei.educenter;

import android.graphics.Bitmap;

/**
 * Callbacks for loading a bitmap.
 */
public interface BitmapCallback {
    void onLoadStarted();

    void onBitmapReady(Bitmap bitmap);

    void onLoadFinished();

    void onLoadFailed();
}
