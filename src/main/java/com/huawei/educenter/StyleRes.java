/*
 * Exposes one style id from the wear module's R class as a constant for the shared widgets.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' styles.
 */
public final class StyleRes {
    public static final int AppGallery_Widget_Toolbar_Menu = R.style.AppGallery_Widget_Toolbar_Menu;

    private StyleRes() {
    }
}
