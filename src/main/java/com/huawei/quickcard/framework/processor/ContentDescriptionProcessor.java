/*
 * Maps four accessibility properties of a card component onto an Android view. A label becomes the
 * content description, an action index configures a ClickableStateDelegate, a live-region enum
 * becomes the view's live-region mode, and an unfocusable flag sets accessibility importance.
 * parseToValue first turns each raw input into a typed value with a fallback, and setProperty then
 * dispatches on the same name to one apply method. The label path keeps the view's original
 * description in its property cache so that an invalid value can restore it.
 */
package com.huawei.quickcard.framework.processor;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.huawei.educenter.ClickableStateDelegate;
import com.huawei.educenter.LiveRegion;
import com.huawei.educenter.ViewPropertySupport;
import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.quickcard.utils.ValueUtils;

/**
 * Processor about ContentDescription
 */
public class ContentDescriptionProcessor<T extends View> implements PropertyProcessor<T> {
    /**
     * Clamps the parsed number into the action range 0 to 3. A missing number or anything outside
     * that range yields 0, so 5 or -1 give 0, while 2.7 truncates to 2.
     */
    private int toActionIndex(QuickCardValue value) {
        int index = 0;
        Number number = value.getNumber();
        if (number != null) {
            int i = number.intValue();
            index = i >= 0 && i <= 3 ? i : 0;
        }
        return index;
    }

    private LiveRegion toLiveRegion(Object object) {
        return ParserHelper.object2Enum(LiveRegion.class, object, LiveRegion.NONE);
    }

    /**
     * Reuses the delegate already installed when it is a ClickableStateDelegate, so repeated
     * updates change its mode instead of stacking new delegates. View.getAccessibilityDelegate
     * exists only from API level 29 (Q), so on older devices a fresh delegate is always created
     * and replaces whatever delegate the view had.
     */
    private ClickableStateDelegate ensureAccessibilityDelegate(T view) {
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.Q) {
            View.AccessibilityDelegate accessibilityDelegate = view.getAccessibilityDelegate();
            if (accessibilityDelegate instanceof ClickableStateDelegate) {
                return (ClickableStateDelegate) accessibilityDelegate;
            }
        }
        ClickableStateDelegate newBehavior = new ClickableStateDelegate();
        view.setAccessibilityDelegate(newBehavior);
        return newBehavior;
    }

    private void applyAriaAction(T view, QuickCardValue value) {
        ensureAccessibilityDelegate(view).setMode(toActionIndex(value));
    }

    /**
     * Only POLITE or ASSERTIVE turns announcements on. NONE, any other constant and any object
     * that is not a LiveRegion all leave the view at ACCESSIBILITY_LIVE_REGION_NONE.
     */
    private void applyLiveRegion(T view, QuickCardValue value) {
        Object object = value.getObject();
        int result = View.ACCESSIBILITY_LIVE_REGION_NONE;
        if (object instanceof LiveRegion) {
            LiveRegion liveRegion = (LiveRegion) object;
            switch(liveRegion) {
                case POLITE:
                    result = View.ACCESSIBILITY_LIVE_REGION_POLITE;
                    break;
                case ASSERTIVE:
                    result = View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE;
                    break;
                default:
            }
        }
        view.setAccessibilityLiveRegion(result);
    }


    private void applyContentDescription(T view, QuickCardValue value) {
        // Saves the view's own description into its property cache before the first change. An
        // invalid value then writes that cached text back.
        PropertyCacheBean cacheBean = ValueUtils.obtainPropertyCacheBeanFromView(view);
        if (!cacheBean.hasContentDescription()) {
            cacheBean.setContentDescription(view.getContentDescription());
        }
        if (QuickCardValueUtil.isInvalidValue(value)) {
            view.setContentDescription(cacheBean.getContentDescription());
            return;
        }
        String content = value.toString();
        if (TextUtils.equals(content, view.getContentDescription())) {
            // if content_desc is same, do nothing.
            return;
        }
        view.setContentDescription(content);
    }

    /**
     * The flag is inverted. True hides the view from accessibility services with
     * IMPORTANT_FOR_ACCESSIBILITY_NO, while false marks it explicitly important instead of
     * restoring auto.
     */
    private void applyImportance(T view, QuickCardValue value) {
        int importantForAccessibility = value.getBoolean() ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        view.setImportantForAccessibility(importantForAccessibility);
    }

    @Override
    public boolean isImmediate() {
        return ViewPropertySupport.supportsAttribute(this);
    }

    @Override
    public boolean needRefresh() {
        return ViewPropertySupport.supportsEvent(this);
    }

    @Override
    public QuickCardValue parseToValue(String name, Object inValue) {
        // Each known name has its own default for unparsable input: an empty label, action 0,
        // LiveRegion.NONE via toLiveRegion, and false for unfocusable. Any other name is wrapped
        // unchanged.
        switch (name) {
            case "ariaLabel":
                return ParserHelper.parseToString(inValue, "");
            case "ariaAction":
                return ParserHelper.parseToNumber(inValue, 0);
            case "ariaLive":
                return new QuickCardValue.ObjectValue(toLiveRegion(inValue));
            case "ariaUnfocusable":
                return ParserHelper.parseToBool(inValue, false);
            default:
                return QuickCardValue.wrap(inValue);
        }
    }

    @Override
    public void setProperty(T view, String name, QuickCardValue value) {
        // Names other than these four are ignored, so a value produced by the default branch of
        // parseToValue is never applied.
        if ("ariaAction".equals(name)) {
            applyAriaAction(view, value);
        } else if ("ariaLive".equals(name)) {
            applyLiveRegion(view, value);
        } else if ("ariaLabel".equals(name)) {
            applyContentDescription(view, value);
        } else if ("ariaUnfocusable".equals(name)) {
            applyImportance(view, value);
        }
    }
}
