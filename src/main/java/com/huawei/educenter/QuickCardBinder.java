/*
 * Binds a virtual child's attributes from QuickCardValue maps. Each value either holds an
 * expression or a literal. An expression is registered with the card's watcher manager together
 * with a VirtualViewAttrWatcher for the parent. A literal is set on the parent at once through
 * setChildProperties. The nested variant applies every inner map to the same child.
 */
package com.huawei.educenter;

import android.view.View;

import com.huawei.quickcard.framework.IVirtualViewParent;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.ViewUtils;
import com.huawei.quickcard.watcher.IWatcherManager;

import java.util.Map;

public class QuickCardBinder {
    private static void watchExpressionAttr(IVirtualViewParent iVirtualViewParent, String scope, String childId, String key, QuickCardValue quickCardValue) {
        // The parent is cast to View to find its card context, so it must be a View.
        IWatcherManager watcherManager = ViewUtils.getCardContext((View) iVirtualViewParent).getWatcherManager();
        if (quickCardValue.isExpression()) {
            watcherManager.watchVirtualViewAttr(scope, childId, key, quickCardValue.getExpression(), new VirtualViewAttrWatcher(iVirtualViewParent));
        }
    }

    public static void bindChildProperties(IVirtualViewParent iVirtualViewParent, String scope, String childId, Map<String, QuickCardValue> map) {
        // A null map binds nothing. The nested variant has no such check and needs a non-null map.
        if (map != null) {
            for (Map.Entry<String, QuickCardValue> entry : map.entrySet()) {
                bindChildProperty(iVirtualViewParent, scope, childId, entry.getKey(), entry.getValue());
            }
        }
    }

    private static void bindChildProperty(IVirtualViewParent iVirtualViewParent, String scope, String childId, String key, QuickCardValue quickCardValue) {
        if (quickCardValue.isExpression()) {
            watchExpressionAttr(iVirtualViewParent, scope, childId, key, quickCardValue);
        } else {
            iVirtualViewParent.setChildProperties(scope, childId, key, quickCardValue);
        }
    }

    public static void bindNestedChildProperties(IVirtualViewParent iVirtualViewParent, String scope, String childId, Map<String, Map<String, QuickCardValue>> map) {
        // Outer keys are not used. Inner entries from every group go to the same scope and
        // childId, so a key that repeats across groups is bound once for each group.
        for (Map.Entry<String, Map<String, QuickCardValue>> entry : map.entrySet()) {
            for (Map.Entry<String, QuickCardValue> innerEntry : entry.getValue().entrySet()) {
                bindChildProperty(iVirtualViewParent, scope, childId, innerEntry.getKey(), innerEntry.getValue());
            }
        }
    }
}
