/*
 * Applies CSS-style flexbox keywords to the Yoga layout node attached to a ViewGroup. parseToValue
 * reduces every input to a string, defaulting to empty. setProperty routes the property name to a
 * converter that turns the string into a Yoga enum, then writes it onto the node returned by
 * YogaUtils.getYogaNode. Empty or unrecognised keywords fall back to a per-property default rather
 * than failing. When the view has no Yoga node, the value is dropped without effect.
 */
package com.huawei.quickcard.framework.processor;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaWrap;
import com.huawei.educenter.ViewPropertySupport;
import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * Processor about flex container styles
 */
public class FlexContainerStyle<T extends ViewGroup> implements PropertyProcessor<T> {

    /**
     * Shared by alignItems, alignContent and alignSelf, so all three accept the same seven
     * keywords, including space-between and space-around for item alignment. The caller supplies
     * the fallback for empty or unknown text; for example, "baseline" becomes that default.
     */
    private YogaAlign toAlign(QuickCardValue styleCardValue, YogaAlign defaultValue) {
        String content = styleCardValue.getString();
        if (TextUtils.isEmpty(content)) {
            return defaultValue;
        }
        YogaAlign align;
        switch (content) {
            case "flex-start":
                align = YogaAlign.FLEX_START;
                break;
            case "center":
                align = YogaAlign.CENTER;
                break;
            case "flex-end":
                align = YogaAlign.FLEX_END;
                break;
            case "stretch":
                align = YogaAlign.STRETCH;
                break;
            case "space-between":
                align = YogaAlign.SPACE_BETWEEN;
                break;
            case "space-around":
                align = YogaAlign.SPACE_AROUND;
                break;
            case "auto":
                align = YogaAlign.AUTO;
                break;
            default:
                align = defaultValue;
                break;
        }
        return align;
    }

    /**
     * Defaults differ by property: STRETCH here, FLEX_START for alignContent and AUTO for
     * alignSelf. The null check on the node means a view without a Yoga node keeps its layout
     * unchanged.
     */
    private void applyAlignItems(T view, QuickCardValue styleCardValue) {
        YogaAlign align = toAlign(styleCardValue, YogaAlign.STRETCH);
        YogaNode yogaNode = YogaUtils.getYogaNode(view);
        if (yogaNode != null) {
            yogaNode.setAlignItems(align);
        }
    }

    private void applyAlignContent(T view, QuickCardValue styleCardValue) {
        YogaAlign align = toAlign(styleCardValue, YogaAlign.FLEX_START);
        YogaNode yogaNode = YogaUtils.getYogaNode(view);
        if (yogaNode != null) {
            yogaNode.setAlignContent(align);
        }
    }

    private void applyAlignSelf(T view, QuickCardValue styleCardValue) {
        YogaAlign align = toAlign(styleCardValue, YogaAlign.AUTO);
        YogaNode yogaNode = YogaUtils.getYogaNode(view);
        if (yogaNode != null) {
            yogaNode.setAlignSelf(align);
        }
    }

    /**
     * Only column, column-reverse and row-reverse are matched. "row", empty text and any other
     * string all map to ROW.
     */
    private YogaFlexDirection toFlexDirection(QuickCardValue styleCardValue) {
        String content = styleCardValue.getString();
        if (TextUtils.isEmpty(content)) {
            return YogaFlexDirection.ROW;
        }
        YogaFlexDirection direction;
        if ("column".equals(content)) {
            direction = YogaFlexDirection.COLUMN;
        } else if ("column-reverse".equals(content)) {
            direction = YogaFlexDirection.COLUMN_REVERSE;
        } else if ("row-reverse".equals(content)) {
            direction = YogaFlexDirection.ROW_REVERSE;
        } else {
            direction = YogaFlexDirection.ROW;
        }
        return direction;
    }

    private void applyFlexDirection(T view, QuickCardValue styleCardValue) {
        YogaFlexDirection direction = toFlexDirection(styleCardValue);
        YogaNode yogaNode = YogaUtils.getYogaNode(view);
        if (yogaNode != null) {
            yogaNode.setFlexDirection(direction);
        }
    }

    /**
     * "wrap" and "wrap-reverse" are the only keywords that enable wrapping. "nowrap", empty text
     * and misspellings all give NO_WRAP.
     */
    private YogaWrap toWrap(QuickCardValue styleCardValue) {
        String content = styleCardValue.getString();
        if (TextUtils.isEmpty(content)) {
            return YogaWrap.NO_WRAP;
        }
        YogaWrap wrap;
        if ("wrap".equals(content)) {
            wrap = YogaWrap.WRAP;
        } else if ("wrap-reverse".equals(content)) {
            wrap = YogaWrap.WRAP_REVERSE;
        } else {
            wrap = YogaWrap.NO_WRAP;
        }
        return wrap;
    }

    private void applyWrap(T view, QuickCardValue styleCardValue) {
        YogaWrap wrap = toWrap(styleCardValue);
        YogaNode yogaNode = YogaUtils.getYogaNode(view);
        if (yogaNode != null) {
            yogaNode.setWrap(wrap);
        }
    }

    /**
     * Recognises flex-end, center, space-between and space-around. flex-start, empty text and
     * other keywords such as space-evenly all give FLEX_START.
     */
    private YogaJustify toJustify(QuickCardValue styleCardValue) {
        String content = styleCardValue.getString();
        if (TextUtils.isEmpty(content)) {
            return YogaJustify.FLEX_START;
        }
        YogaJustify justify;
        if ("flex-end".equals(content)) {
            justify = YogaJustify.FLEX_END;
        } else if ("center".equals(content)) {
            justify = YogaJustify.CENTER;
        } else if ("space-between".equals(content)) {
            justify = YogaJustify.SPACE_BETWEEN;
        } else if ("space-around".equals(content)) {
            justify = YogaJustify.SPACE_AROUND;
        } else {
            justify = YogaJustify.FLEX_START;
        }
        return justify;
    }

    private void applyJustifyContent(T view, QuickCardValue styleCardValue) {
        YogaJustify justify = toJustify(styleCardValue);
        YogaNode yogaNode = YogaUtils.getYogaNode(view);
        if (yogaNode != null) {
            yogaNode.setJustifyContent(justify);
        }
    }

    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public boolean needRefresh() {
        return ViewPropertySupport.supportsEvent(this);
    }

    /**
     * Every property handled here is a keyword, so all input is parsed as a string with an empty
     * default, which each converter then treats as its fallback.
     */
    @Override
    public QuickCardValue parseToValue(String name, Object inValue) {
        return ParserHelper.parseToString(inValue, "");
    }

    @Override
    public void setProperty(T view, String name, QuickCardValue value) {
        // Names must match exactly in camelCase. Any other name reaches the default branch and
        // changes nothing.
        switch (name) {
            case "alignItems":
                applyAlignItems(view, value);
                break;
            case "alignContent":
                applyAlignContent(view, value);
                break;
            case "justifyContent":
                applyJustifyContent(view, value);
                break;
            case "flexDirection":
                applyFlexDirection(view, value);
                break;
            case "flexWrap":
                applyWrap(view, value);
                break;
            case "alignSelf":
                applyAlignSelf(view, value);
                break;
            default:
                break;
        }
    }
}
