/*
 * Re-exports two string resource ids, a dialog title and a dialog message, from the wear R class
 * as constants.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

public final class StringResIds2 {
    public static final int TITLE_RES = R.string.base_app_controls_banned_dialog_title_model2;
    public static final int MESSAGE_RES = R.string.base_app_controls_banned_dialog_message_config_model2;
}
