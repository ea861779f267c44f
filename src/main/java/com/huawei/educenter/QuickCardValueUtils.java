/*
 * Turns a raw value into a QuickCardValue, returning expression values as wrapped and sending all
 * others to SpannableUtils together with their key.
 */
package com.huawei.educenter;

import com.huawei.quickcard.framework.IVirtualView;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.views.text.utils.SpannableUtils;

/**
 * QuickCardValue包装工具类
 */
public final class QuickCardValueUtils {
    public static QuickCardValue wrapValue(IVirtualView view, String key, Object value) {
        QuickCardValue quickCardValue = QuickCardValue.wrap(value);
        if (quickCardValue.isExpression()) {
            return quickCardValue;
        }
        return SpannableUtils.wrapQuickcardValue(key, value);
    }

}
