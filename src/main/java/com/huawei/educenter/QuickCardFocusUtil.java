/*
 * Exposes a quick-card method that focuses or unfocuses a component's view from a card-supplied
 * value.
 */
package com.huawei.educenter;

import android.view.View;

import com.huawei.quickcard.base.annotation.QuickMethod;
import com.huawei.quickcard.framework.IComponentFunction;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.quickcard.utils.ViewUtils;

public final class QuickCardFocusUtil {
    @QuickMethod
    public static void setFocus(IComponentFunction cardFunction, Object value) {
        // A component that is not a View is ignored.
        if (cardFunction instanceof View) {
            View view = (View) cardFunction;
            QuickCardValue quickCardValue = QuickCardValueUtil.wrap(value);
            // A value judged invalid defaults to focusing the view.
            if (QuickCardValueUtil.isInvalidValue(quickCardValue)) {
                ViewUtils.doFocus(view, true);
                return;
            }
            // A wrapper value is read for its boolean "focus" key, which defaults to true when
            // absent. Any other valid value changes nothing.
            if (quickCardValue.isWrapper()) {
                ViewUtils.doFocus(view, quickCardValue.getDataWrapper().getBooleanValue("focus", true));
            }
        }
    }
}
