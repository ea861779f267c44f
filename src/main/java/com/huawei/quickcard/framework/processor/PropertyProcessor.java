/*
 * Contract for per-property handlers: parseToValue turns a raw attribute into a QuickCardValue,
 * and setProperty later applies that value to a view of type T. The two flags tell the caller when
 * to apply and whether to refresh afterwards.
 */
package com.huawei.quickcard.framework.processor;

import android.view.View;

import com.huawei.quickcard.base.annotation.DoNotShrink;
import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Parses and applies one kind of attribute or style of a card component.
 */
@DoNotShrink
public interface PropertyProcessor<T extends View> {
    /**
     * Whether the property is applied at once rather than after the whole component is bound.
     */
    boolean isImmediate();

    /**
     * Whether the view must be refreshed after the property changes.
     */
    boolean needRefresh();

    QuickCardValue parseToValue(String name, Object inValue);

    void setProperty(T view, String name, QuickCardValue value);
}
