/*
 * Base for acceleration models: holds the client collaborators taken from the controller, the
 * status values shared with subclasses and the suppression state. It implements the config check,
 * the status mapping and the suppression policy that subclasses call around their network
 * requests. checkConfig prefers the cached config for the current operator and refreshes it in the
 * background; otherwise it queries the config synchronously. executeSuppressPolicy turns a failed
 * response into either an area suppression, stored in shared preferences plus a model flag, or a
 * time window in accelerateFailSuppressTime that CellularModel.checkSuppress reads.
 */
package com.huawei.hms.framework.wlac.model;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.client.Controller;
import com.huawei.hms.framework.wlac.client.WlacCommonInfo;
import com.huawei.hms.framework.wlac.client.WlacSharedPreferences;
import com.huawei.hms.framework.wlac.client.WlacThread;
import com.huawei.hms.framework.wlac.client.WlacTimer;
import com.huawei.hms.framework.wlac.util.NetworkManager;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import java.util.concurrent.TimeUnit;

/**
 * Model Basic Class
 *
 */
public abstract class Model {
    /**
     * The model tag
     */
    public static final String TAG = "Model";

    /**
     * The accelerate network will be reduced
     */
    public long accelerateFailSuppressTime;

    /**
     * The max failure
     */
    public int maxFailure = 0;

    /**
     * the network status
     */
    public int status = -2;

    /**
     * the wag or local status
     */
    public volatile int responseStatus = -2;

    /**
     * Whether to trigger the deceleration policy
     */
    public boolean modelProcessSuppress = false;

    /**
     * the common info in the client
     */
    public WlacCommonInfo commonInfo;

    /**
     * the sp in the client
     */
    public WlacSharedPreferences sharedPreferences;

    /**
     * the timer in the client
     */
    public WlacTimer timer;

    /**
     * the thread in the client
     */
    public WlacThread thread;

    /**
     * constructor
     *
     * @param controller the controller of the client
     */
    public Model(Controller controller) {
        commonInfo = controller.getCommonInfo();
        sharedPreferences = controller.getSharedPreferences();
        timer = controller.getTimer();
        thread = controller.getThread();
    }

    /**
     * update the modelStatus according to the wags api type
     *
     * @param info current wag response info
     * @param api  current accelerator interface
     */
    void updateStatusAfterRequest(ResponseInfo info, String api) {
        // The local responseStatus shadows the field, which is why the writes below use this.
        int resultCode = info.getResultCode();
        int responseStatus = info.getAccelerateStatus();
        int responseCode = info.getResponseCode();
        Logger.i(TAG, "WAGResultCode is : " + resultCode + " WAGStatus is : " + responseStatus + " WAGType is " + api);
        switch (api) {
            case "queryConfig":
                // A failed config query copies its accelerate status into status and records 3 as
                // the last response status.
                if (resultCode != 0) {
                    status = responseStatus;
                    this.responseStatus = 3;
                }
                break;
            case "accelerate":
                // Only an HTTP 200 answer updates both values. Any other response code sets status
                // 3 and leaves responseStatus alone, so a later network change to 4G or 5G
                // restores the earlier value.
                if (responseCode == 200) {
                    status = responseStatus;
                    this.responseStatus = responseStatus;
                } else {
                    status = 3;
                }
                break;
            case "stop":
                // A successful stop returns both values to -2, their initial state.
                if (resultCode == 0) {
                    status = -2;
                    this.responseStatus = -2;
                }
                break;
            default:
                Logger.w(TAG, "unknown wag api type : " + api);
                break;
        }
    }

    public abstract String getModelType();

    public abstract int getStatus(String targetIP);

    public abstract void start(AccelerationObject accObj);

    public abstract void stop(AccelerationObject accObj);

    public abstract void query(AccelerationObject accObj);

    public abstract void queryIfSupport(AccelerationObject accObj);

    public abstract void updateStatusAfterNetworkChange(String modelStatus);

    /**
     * Runs on the client thread so the caller is not blocked. The config is refetched only after
     * its valid time has passed, and the operator stored with it is read from the x-MNC header
     * when the task runs.
     */
    private void lazyUpdate(AccelerationObject accObj) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                if (sharedPreferences.getConfigValidTime() < System.currentTimeMillis()) {
                    ResponseInfo resInfo = NetworkManager.getInstance().queryConfig(accObj);
                    sharedPreferences.updateConfig(resInfo, commonInfo.getHeaders().get("x-MNC"));
                }
            }
        });
    }

    boolean checkConfig(AccelerationObject accObj, String type) {
        String configs = sharedPreferences.getConfigs(type);
        long validTime = sharedPreferences.getConfigValidTime();
        String configOperator = sharedPreferences.getConfigOperator();
        String headerOperator = commonInfo.getHeaders().get("x-MNC");
        // A non-empty cached config for the current operator is used even if it has expired;
        // expiry only triggers the background refresh. configOperator must not be null here, or
        // equals throws.
        if (!TextUtils.isEmpty(configs) && configOperator.equals(headerOperator)) {
            Logger.i(TAG, "use local config");

            lazyUpdate(accObj);
            return true;
        }

        // The local config of the same operator is still valid but empty: the area is not supported
        if (TextUtils.isEmpty(configs) && configOperator.equals(headerOperator) && validTime > System.currentTimeMillis()) {
            Logger.i(TAG, "based on the local config，area not support accelerate");

            WLACUtil.callFailure(accObj, "not exist config", 14010104);
            return false;
        }

        // Reached when the operator differs, or when the config is empty and no longer valid; the
        // query runs on the calling thread.
        ResponseInfo responseInfo = NetworkManager.getInstance().queryConfig(accObj);

        sharedPreferences.updateConfig(responseInfo, commonInfo.getHeaders().get("x-MNC"));

        updateStatusAfterRequest(responseInfo, "queryConfig");
        // A failed query can also start suppression, so the next checkSuppress may reject
        // requests.
        executeSuppressPolicy(responseInfo);

        if (responseInfo.getResponseCode() == 200
                && responseInfo.getResultCode() == 0) {
            // The config is read back from storage, so a successful query that stores nothing for
            // this type still fails.
            if (TextUtils.isEmpty(sharedPreferences.getConfigs(type))) {
                Logger.i(TAG, "query config success, but not exist config");

                WLACUtil.callFailure(accObj, "not exist config", 14010104);

                return false;
            }

            return true;
        }

        Logger.w(TAG, "query config fail, result code is " + responseInfo.getResultCode());

        WLACUtil.callFailureAfterResponse(accObj, responseInfo);

        return false;
    }

    void addTaskInTimer(AccelerationObject accObj, long timerValue) {
        timer.addTimerTask(accObj, timerValue);
    }

    void deleteTaskInTimer(AccelerationObject accObj) {
        // Cancels by the model type name of accObj's model.
        timer.cancelTask(accObj.getModel().getModelType());
    }

    void executeSuppressPolicy(ResponseInfo info) {
        Logger.i(TAG, "AccelerateStatus is " + info.getAccelerateStatus() + ", ResultCode is " + info.getResultCode());
        // Result code 0 means success and leaves suppression untouched.
        if (info.getResultCode() == 0) {
            return;
        }

        // HTTP 403 stores an area suppression of 604800 and sets the model flag. checkSuppress
        // then rejects every later request of this model, foreground included.
        if (info.getResponseCode() == 403) {
            sharedPreferences.setAreaSuppressTime(604800L);
            modelProcessSuppress = true;
        } else if (1014 == info.getResultCode()) {
            // Result code 1014 uses the server's judge time when it is positive, else the same
            // 604800 default.
            long time = info.getJudgeEffectTime() > 0 ? info.getJudgeEffectTime() : 604800L;
            sharedPreferences.setAreaSuppressTime(time);
            modelProcessSuppress = true;
        } else if (info.getAccelerateStatus() == 1
                || info.getAccelerateStatus() == 3
                || info.getAccelerateStatus() == 4
                || info.getAccelerateStatus() == 5) {
            // Accelerate statuses 1, 3, 4 and 5 open a window of the judge time in seconds, else
            // 1800 s. E.g. a judge time of 60 ends the window 60,000 ms after now.
            long time = info.getJudgeEffectTime() > 0
                    ? TimeUnit.SECONDS.toMillis(info.getJudgeEffectTime()) : TimeUnit.SECONDS.toMillis(1800L);
            accelerateFailSuppressTime = System.currentTimeMillis() + time;
            Logger.i(TAG, "accelerate fail suppress time is " + accelerateFailSuppressTime);
        } else {
            Logger.w(TAG, "unknown accelerate status ：" + info.getAccelerateStatus());
        }
    }
}
