/*
 * Reads string resources and tolerates a null context.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * Resource look-ups that tolerate a missing context.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * "" without a context.
     */
    public static String getString(Context context, int resId) {
        // With a context, an unknown id throws Resources.NotFoundException.
        return context == null ? "" : context.getString(resId);
    }
}
