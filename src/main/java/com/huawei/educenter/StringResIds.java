/*
 * Exposes one string resource ID as a compile-time constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

public final class StringResIds {
    public static final int RES_ID = R.string.exsdk_please_cnsnt_prompt_change;
}
