/*
 * Returns a new FavoriteCardProvider only for the one fixed provider id; any other id, including
 * null, gives null.
 */
package com.huawei.educenter;

import android.text.TextUtils;

public class ProviderFactory2 {
    public CompletionCallback createProvider(String providerId) {
        CompletionCallback completionCallback = null;
        if (TextUtils.equals("收藏", providerId)) {
            completionCallback = new FavoriteCardProvider();
        }
        return completionCallback;
    }
}
