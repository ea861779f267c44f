/*
 * Re-exports the wear module's toolbar icon background drawable id; the class has no instances.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' drawables.
 */
public final class DrawableRes {
    public static final int toolbar_icon_background = R.drawable.toolbar_icon_background;

    private DrawableRes() {
    }
}
