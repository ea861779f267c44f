/*
 * Quick-card action with one static helper that finishes the activity behind a context, doing
 * nothing if there is no activity or it is already finishing.
 */
package com.huawei.educenter.framework.quickcard.action;

import android.app.Activity;
import android.content.Context;

import com.huawei.educenter.ActivityUtil2;
import com.huawei.quickcard.action.AbsQuickCardAction;

public class CommonAction extends AbsQuickCardAction {
    public static final String NAME = "commonAction";

    public static void finishActivity(Context context) {
        Activity activity = ActivityUtil2.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
