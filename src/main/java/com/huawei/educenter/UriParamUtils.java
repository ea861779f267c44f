/*
 * A null-tolerant wrapper around Uri.getQueryParameter that turns its exceptions into null.
 */
package com.huawei.educenter;

import android.net.Uri;

/**
 * Reads query parameters of URIs that come from outside the app.
 */
public final class UriParamUtils {
    private UriParamUtils() {
    }

    /**
     * The decoded parameter, or null when it is absent or the URI has no query part to read
     * (such as "mailto:x").
     */
    public static String getQueryParameter(Uri uri, String name) {
        if (uri == null || name == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(name);
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            AppLog.warn2("UriParamUtils", "can not read parameter " + name);
            return null;
        }
    }
}
