/*
 * Forwards each attribute change as is: scope, child id, key and value go to the parent's
 * setChildProperties with no filtering or conversion.
 */
package com.huawei.educenter;

import com.huawei.quickcard.framework.IVirtualViewParent;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.watcher.IWatcherManager;

/**
 * Sets each new value of a watched attribute on the virtual child through its parent.
 */
public class VirtualViewAttrWatcher implements IWatcherManager.AttrWatcher {
    /**
     * The parent that owns the virtual children; all updates go through it.
     */
    private final IVirtualViewParent parent;

    public VirtualViewAttrWatcher(IVirtualViewParent parent) {
        this.parent = parent;
    }

    @Override
    public void onAttrChanged(String scope, String childId, String key, QuickCardValue value) {
        parent.setChildProperties(scope, childId, key, value);
    }
}
