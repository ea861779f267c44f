/*
 * Re-exports one view id from the wear R class as a constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

public final class ResIds {
    public static final int RES_ID = R.id.restart_button;
}
