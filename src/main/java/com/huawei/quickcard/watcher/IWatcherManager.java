/*
 * Contract between code that binds expressions to the attributes of virtual children and the
 * watcher that receives their changed values, each identified by scope, child id and attribute
 * key.
 */
package com.huawei.quickcard.watcher;

import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Watches expressions of a card and reports their new values.
 */
public interface IWatcherManager {
    /**
     * Told the new value of a virtual child's attribute.
     */
    interface AttrWatcher {
        void onAttrChanged(String scope, String childId, String key, QuickCardValue value);
    }

    /**
     * Evaluates the expression now and again after each data change, telling the watcher each
     * value that differs from the last.
     */
    void watchVirtualViewAttr(String scope, String childId, String key, String expression, AttrWatcher watcher);
}
