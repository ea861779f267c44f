/*
 * Returns the GL extensions string. It uses the static cache when that is non-empty and otherwise
 * reads the "glExtensions" preference, with "" as the default.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.text.TextUtils;

import com.huawei.educenter.IsFlagPreferences;

/**
 *  获取GLEXTENSIONS 字段的处理类.
 *
 */
class GlExtensionsUtils {

    private static String glExtensionsCache;

    private static final Object lock = new Object();

    /**
     * 获取glExtensions字段.
     *
     * @return the gl extensions
     */
    static String getGlExtensions() {
        // A null or empty cache falls through to the preference read, so an empty value is never
        // treated as cached.
        if (!TextUtils.isEmpty(glExtensionsCache)) {
            return glExtensionsCache;
        }
        // The lock serializes only the preference read. The value read is returned directly and is
        // not written into glExtensionsCache.
        synchronized (lock) {
            return IsFlagPreferences.getInstance().getString("glExtensions", "");
        }
    }
}
