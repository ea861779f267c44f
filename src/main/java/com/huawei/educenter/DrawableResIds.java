/*
 * Exposes one drawable resource ID as a compile-time constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

public final class DrawableResIds {
    public static final int RES_ID = R.drawable.audio_shapeellipse;
}
