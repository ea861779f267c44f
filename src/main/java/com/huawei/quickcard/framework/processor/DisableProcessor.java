/*
 * Turns a disabled flag into the view's enabled state. The input is parsed as a boolean defaulting
 * to false, and setProperty applies its negation.
 */
package com.huawei.quickcard.framework.processor;

import android.view.View;

import com.huawei.educenter.ViewPropertySupport;
import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

/**
 * Processor about the disabled state
 */
public class DisableProcessor<T extends View> implements PropertyProcessor<T> {

    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public boolean needRefresh() {
        return ViewPropertySupport.supportsEvent(this);
    }

    @Override
    public QuickCardValue parseToValue(String name, Object inValue) {
        return ParserHelper.parseToBool(inValue, false);
    }

    @Override
    public void setProperty(T view, String name, QuickCardValue value) {
        // Any invalid or non-boolean value falls back to enabled, so clearing the property
        // re-enables the view. True gives setEnabled(false).
        if (QuickCardValueUtil.isInvalidValue(value) || !value.isBool()) {
            view.setEnabled(true);
            return;
        }
        view.setEnabled(!value.getBoolean());
    }
}
