/*
 * Exposes the integral_layout view id as a plain int constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * ViewResIds
 *
 */
public final class ViewResIds {

    public static final int resId = R.id.integral_layout;
}
