/*
 * Exposes a colour resource id from the wear module's R so the shared widgets can refer to it.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' colours.
 */
public final class ColorRes {
    public static final int toolbar_icon_disabled_text = R.color.toolbar_icon_disabled_text;

    private ColorRes() {
    }
}
