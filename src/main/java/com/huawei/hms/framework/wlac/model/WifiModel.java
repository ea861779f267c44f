/*
 * Wi-Fi acceleration model built on Model, using the status, commonInfo and sharedPreferences it
 * inherits. start checks, in order, that the network header says WiFi, that checkConfig passes and
 * that the stored config offers acceleration type 2. It then sends the accelerate request with the
 * config's tokens for that type. A success is kept as the Wi-Fi task, reported and scheduled for
 * renewal; a failure is reported and passed to the suppress policy. stop sends the stop request
 * and, on result code 0, undoes that bookkeeping.
 */
package com.huawei.hms.framework.wlac.model;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.client.Controller;
import com.huawei.hms.framework.wlac.util.NetworkManager;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi acceleration: runs only on Wi-Fi, once the config offers it, and is kept as a Wi-Fi task.
 */
public class WifiModel extends Model {
    public static final int START_ACC_TYPE = 2;

    public static final String TAG = "WifiModel";

    public WifiModel(Controller controller) {
        super(controller);
    }

    @Override
    public String getModelType() {
        return TAG;
    }

    @Override
    public int getStatus(String targetIP) {
        // Returns the one status field whatever target IP is asked for.
        return status;
    }

    @Override
    public void start(AccelerationObject accObj) {
        accObj.setModel(this);
        if (!"WiFi".equals(commonInfo.getHeaders().get("x-environment"))) {
            // Off Wi-Fi the status is set to -1 before failing, matching
            // updateStatusAfterNetworkChange.
            status = -1;
            WLACUtil.callFailure(accObj, "network not support", 14010102);
            return;
        }
        if (!checkConfig(accObj, TAG)) {
            return;
        }
        if (!sharedPreferences.isExistConfig(START_ACC_TYPE)) {
            WLACUtil.callFailure(accObj, "not exist Special Type config", 14010104);
            return;
        }
        try {
            ResponseInfo info = NetworkManager.getInstance().start(accObj,
                    NetworkManager.getInstance().getMultiToken(accObj, sharedPreferences.getTokenMap(START_ACC_TYPE)),
                    START_ACC_TYPE);
            updateStatusAfterRequest(info, "accelerate");
            // Success is decided by accelerate status 0 alone, after the status has been updated
            // from the answer.
            if (info.getAccelerateStatus() == 0) {
                commonInfo.addTaskInWifi(TAG, accObj);
                WLACUtil.callSuccess(accObj, info);
                // Renewal is scheduled after the answer's duration, or after 1800 seconds when it
                // gives none; a 600-second duration schedules it at 600000 ms.
                addTaskInTimer(accObj, TimeUnit.SECONDS.toMillis(info.getDuration() > 0 ? info.getDuration() : 1800L));
            } else {
                WLACUtil.callFailureAfterResponse(accObj, info);
                executeSuppressPolicy(info);
            }
        } catch (InterruptedException e) {
            // Thrown by NetworkManager.start when the thread was interrupted during the request;
            // the answer is discarded and a failure with 14010107 is reported instead.
            WLACUtil.callFailure(accObj, "task cancel", 14010107);
        }
    }

    @Override
    public void stop(AccelerationObject accObj) {
        accObj.setModel(this);
        ResponseInfo info = NetworkManager.getInstance().stop(accObj, "", START_ACC_TYPE);
        if (info.getResultCode() == 0) {
            updateStatusAfterRequest(info, "stop");
            commonInfo.getTaskInWifi().remove(TAG);
            deleteTaskInTimer(accObj);
            WLACUtil.callSuccess(accObj, info);
        } else {
            WLACUtil.callFailureAfterResponse(accObj, info);
        }
    }

    @Override
    public void query(AccelerationObject accObj) {
        Logger.w(TAG, "not implementation");
    }

    @Override
    public void queryIfSupport(AccelerationObject accObj) {
        Logger.w(TAG, "not implementation");
    }

    /** Off Wi-Fi the acceleration is not in force; back on Wi-Fi the last answer counts again. */
    @Override
    public void updateStatusAfterNetworkChange(String networkType) {
        status = "WiFi".equals(networkType) ? responseStatus : -1;
    }
}
