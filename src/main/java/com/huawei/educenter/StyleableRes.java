/*
 * Pairs the toolbar icon's attribute array with the index of its action attribute, both taken from
 * R.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * The toolbar icon's styleable attributes and the index of its action attribute.
 */
public final class StyleableRes {
    public static final int[] toolbar_icon_attrs = R.styleable.ToolBarIcon;

    /**
     * An index into toolbar_icon_attrs, used with the TypedArray obtained from that array; it is
     * not an attribute id.
     */
    public static final int toolbar_icon_action = R.styleable.ToolBarIcon_toolbarAction;

    private StyleableRes() {
    }
}
