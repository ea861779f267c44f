/*
 * Holds resource ids as constants for the device checks; the class cannot be instantiated.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Resource ids that the device checks read.
 */
public final class ResourceStrings {
    /** The theme colour; opaque black means the theme is not customised. */
    public static final int themeColor = R.color.theme_color;

    private ResourceStrings() {
    }
}
