/*
 * Logs the trigger type of an acceleration report instead of sending an analytics event; only the
 * object's trigger type is read.
 */
package com.huawei.hms.framework.wlac.util.hianalytics;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;

/**
 * Acceleration events for analytics; analytics records nothing here, so the event is only logged.
 */
public final class HaHelper {
    private static final String TAG = "HaHelper";

    private HaHelper() {
    }

    public static void report(AccelerationObject obj) {
        Logger.i(TAG, "report acceleration, trigger is " + obj.getTriggerType());
    }
}
