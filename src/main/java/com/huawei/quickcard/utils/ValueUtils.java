/*
 * Keeps one PropertyCacheBean per view in a WeakHashMap keyed by the view, so an entry goes once
 * its view is collected; the synchronized lookup means two first calls get the same bean.
 */
package com.huawei.quickcard.utils;

import android.view.View;

import com.huawei.quickcard.framework.processor.PropertyCacheBean;

import java.util.Map;
import java.util.WeakHashMap;

public final class ValueUtils {
    private static final Map<View, PropertyCacheBean> CACHES = new WeakHashMap<>();

    private ValueUtils() {
    }

    /**
     * The property cache of a view, made on first use.
     */
    public static synchronized PropertyCacheBean obtainPropertyCacheBeanFromView(View view) {
        PropertyCacheBean bean = CACHES.get(view);
        if (bean == null) {
            bean = new PropertyCacheBean();
            CACHES.put(view, bean);
        }
        return bean;
    }
}
