/*
 * Builds LayoutBinders that check the holder on the main looper until its FLayout has a view, then
 * call the callback once with that layout.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import com.huawei.flexiblelayout.FLayout;

/** Binder that calls back once the holder's child layout has a view. */
public final class BoundLayoutFactory {
    private BoundLayoutFactory() {
    }

    public static FLayoutHolder.LayoutBinder create(FLayoutHolder holder) {
        return callback -> notifyWhenBound(holder, callback, 0);
    }

    private static void notifyWhenBound(FLayoutHolder holder, FLayoutHolder.LayoutCallback callback, int tries) {
        FLayout layout = holder.getFLayout();
        // The first check runs on the calling thread; after 50 re-posts without a view the
        // callback is not called at all.
        if (layout != null && layout.getView() != null) {
            callback.onLayout(layout);
        } else if (tries < 50) {
            // The view comes with the next bind pass on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> notifyWhenBound(holder, callback, tries + 1));
        }
    }
}
