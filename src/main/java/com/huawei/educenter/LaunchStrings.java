/*
 * Copies string ids from the wear module's R class into constants; the private constructor keeps
 * this holder from being instantiated.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the tips shown when an app launch is intercepted or fails.
 */
public final class LaunchStrings {
    public static final int interceptTipWithName = R.string.launch_intercept_tip_with_name;

    public static final int interceptTip = R.string.launch_intercept_tip;

    public static final int launchFailedTip = R.string.launch_failed_tip;

    private LaunchStrings() {
    }
}
