/*
 * Shared factory instance whose create returns a new PageView for the given context on every call.
 */
package com.huawei.educenter;

import android.content.Context;

/** Makes the PageView of a page. */
public final class PageViewFactory {
    private static final PageViewFactory INSTANCE = new PageViewFactory();

    public static PageViewFactory getInstance() {
        return INSTANCE;
    }

    public PageView create(Context context) {
        return new PageView(context);
    }
}
