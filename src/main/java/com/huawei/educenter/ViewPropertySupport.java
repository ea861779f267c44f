/*
 * Answers attribute and event support queries for any property processor. Both checks return true
 * whatever the argument.
 */
package com.huawei.educenter;

import android.view.View;

import com.huawei.quickcard.framework.processor.PropertyProcessor;

public final class ViewPropertySupport<T extends View> {
    public static boolean supportsAttribute(PropertyProcessor propertyProcessor) {
        return true;
    }

    public static boolean supportsEvent(PropertyProcessor propertyProcessor) {
        return true;
    }
}
