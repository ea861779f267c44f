package com.huawei.educenter;

import android.graphics.Typeface;

/**
 * Receives either the loaded typeface or a failure for the requested weight.
 */
public abstract class FontCallback {

    public abstract void onFontFailed(int fontWeight);

    /**
     * @param font returned font
     * @param fallback do fallback
     */
    public abstract void onFontLoaded(Typeface font, boolean fallback);
}
