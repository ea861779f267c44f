/*
 * Looks up a view by string id within a quick card's root view group, through the property cache
 * kept for that view; an empty id or a root without a view group gives null.
 */
package com.huawei.educenter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.quickcard.QuickCardRoot;
import com.huawei.quickcard.utils.ValueUtils;

public class QuickCardViewFinder {
    public static Object findViewById(String viewId, QuickCardRoot root) {
        if (TextUtils.isEmpty(viewId)) {
            return null;
        }
        ViewGroup rootView = root.getRootViewGroup();
        if (rootView == null) {
            return null;
        }
        return ValueUtils.obtainPropertyCacheBeanFromView(rootView).getViewById(viewId);
    }
}
