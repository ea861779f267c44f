/*
 * Groups three type codes, 0 to 2, with an ordered array of three custom attribute resource IDs
 * used as a styleable set.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

public final class AttrIndices {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int[] STYLEABLE_ATTRS = new int[]{R.attr.roundedImageViewAttrType, R.attr.startColor, R.attr.endColor};
}
