/*
 * Font-loading callback that passes the loaded typeface to a TypefaceApplier, or the fallback
 * typeface given at construction if loading fails. After cancel, neither outcome is applied.
 */
package com.huawei.educenter;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontCallback {
    private final TypefaceApplier callback;
    /**
     * Set by cancel and never cleared, so once cancelled this instance stays cancelled.
     */
    private boolean cancelled;
    private final Typeface typeface;

    public TypefaceCallback(TypefaceApplier callback2, Typeface typeface2) {
        this.typeface = typeface2;
        this.callback = callback2;
    }

    private void applyTypeface(Typeface typeface2) {
        if (!this.cancelled) {
            this.callback.apply(typeface2);
        }
    }

    @Override
    public void onFontFailed(int i) {
        applyTypeface(this.typeface);
    }

    @Override
    public void onFontLoaded(Typeface typeface2, boolean z) {
        applyTypeface(typeface2);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public interface TypefaceApplier {
        void apply(Typeface typeface);
    }
}
