/*
 * Quick-card action that reports the client's version code and version name, both read through
 * SiteUtils from the given context.
 */
package com.huawei.educenter.framework.quickcard.action;

import android.content.Context;

import com.huawei.educenter.SiteUtils;
import com.huawei.quickcard.action.AbsQuickCardAction;

public class DeviceInfoAction  extends AbsQuickCardAction {
    public static final String NAME = "deviceinfo";
    public static final String TAG = "DeviceInfoAction";

    public int getClientVersionCode(Context context) {
        return SiteUtils.getVersionCode(context);
    }

    public String getClientVersionName(Context context) {
        return SiteUtils.getVersionName(context);
    }
}
