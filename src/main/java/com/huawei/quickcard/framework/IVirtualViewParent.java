/*
 * Receives a property for a virtual child, named by scope and child id, as a parsed
 * QuickCardValue.
 */
package com.huawei.quickcard.framework;

import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * A component that draws virtual children and takes their properties.
 */
public interface IVirtualViewParent {
    void setChildProperties(String scope, String childId, String key, QuickCardValue value);
}
