/*
 * Shared base for the cellular acceleration models: it keeps the accelerated instance id, the end
 * time and the set of server IPs from the last successful start. It turns a start response into
 * either stored state plus a renewal timer task, or a failure callback plus suppression.
 * Subclasses call checkSuppress and checkSpecialTypeConfig before sending a start request, then
 * pass the response to onResponseAfterStart. clearInfoAfterStopSuccess resets the same fields
 * after a stop. The status field is written both here and by network-change handling, so the last
 * writer wins.
 */
package com.huawei.hms.framework.wlac.model;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.client.Controller;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * cellular Model
 *
 */
public abstract class CellularModel extends Model {
    /**
     * The cellular model tag
     */
    public static final String TAG = "CellularModel";

    /**
     * the accelerating instance
     */
    public String instance = "";

    /**
     * the acceleration end time
     */
    public volatile long accelerationEndTime = 0L;

    /**
     * accelerating Ips
     */
    public volatile Set<String> aliveIPs = new LinkedHashSet<>();

    /**
     * Whether the acceleration in the background is supported
     */
    public boolean isAllowRenewInBackground;

    /**
     * Whether the acceleration in the frontground is supported
     */
    public boolean isAllowRenewInFrontground;

    /**
     * Updates the model status after the network type has changed.
     * Non-cellular networks and 2G/3G change the status directly,
     * 4G/5G restore the last status reported by the server.
     *
     * @param modelStatus the new network type
     */
    @Override
    public void updateStatusAfterNetworkChange(String modelStatus) {
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // network type.
        switch (modelStatus) {
            case "unknown":
            case "WiFi":
                status = -1;
                break;

            case "2G":
            case "3G":
                status = 6;
                break;

            case "4G":
            case "5G":
                // -2 in responseStatus means no accelerate response is recorded; it is the initial
                // value and the one set after a successful stop. In that case status is left
                // untouched.
                if (responseStatus != -2) {
                    status = responseStatus;
                }
                break;

            default:
                Logger.w(TAG, "unknown network type : " + modelStatus);
                break;
        }

        Logger.i(TAG, "after network change, status is " + status);
    }

    /**
     * constructor
     *
     * @param controller client controller
     */
    public CellularModel(Controller controller) {
        super(controller);
    }

    private void updateInfoAfterAccelerationSuccess(AccelerationObject accObj, ResponseInfo info) {
        // Reached only for accelerate status 0; the instance id stored here is the one a later
        // stop request sends.
        instance = info.getInstanceId();

        // Replaces the alive set with WLACUtil.getPrefixNElements(ip, 16) of the request's server
        // IPs; getStatus and the next request merge read this set.
        updateAliveIPs(accObj.getServerInfo().getServerIp());

        // Duration is in seconds; e.g. 1800 gives an end time 1,800,000 ms after now.
        accelerationEndTime = TimeUnit.SECONDS.toMillis(info.getDuration()) + System.currentTimeMillis();
        // Success lifts the failure suppression window and resets the automatic-update retry
        // counter.
        accelerateFailSuppressTime = 0L;
        maxFailure = 0;

        isAllowRenewInBackground = info.isAllowBackstageAcc();
        isAllowRenewInFrontground = info.isAllowFrontstageAcc();
    }

    private void updateAliveIPs(List<String> ip) {
        // Replaces rather than merges, so IPs from an earlier acceleration are dropped.
        aliveIPs.clear();
        aliveIPs.addAll(WLACUtil.getPrefixNElements(ip, 16));
    }

    void clearInfoAfterStopSuccess() {
        // Restores the initial field values, so once accelerationEndTime is 0 every end-time
        // comparison treats the model as not accelerating.
        instance = "";
        accelerationEndTime = 0L;
        aliveIPs.clear();
        maxFailure = 0;

        // Also clears the foreground cellular task kept in the shared common info.
        commonInfo.clearCellularTaskInForeground();
    }

    /**
     * handle the response of an acceleration request
     *
     * @param accObj the acceleration object
     * @param info the response of the acceleration request
     */
    void onResponseAfterStart(AccelerationObject accObj, ResponseInfo info) {
        Logger.i(TAG, "onResponseAfterStart, response status is " + info.getAccelerateStatus());

        // Any non-zero accelerate status counts as a failure.
        if (info.getAccelerateStatus() != 0) {
            // Response code 10000802 on an automatic update is retried a minute later. Because
            // maxFailure <= 3 is checked before the increment, up to four retries run (counter 0,
            // 1, 2, 3) before the failure path is taken.
            if (info.getResponseCode() == 10000802
                    && "update".equals(accObj.getTriggerType())
                    && maxFailure <= 3) {
                Logger.w(TAG, "The Automatic Update is Failure!, maxFailure is " + maxFailure);

                maxFailure++;
                // Reschedules the same accObj and returns without a failure callback or
                // suppression.
                addTaskInTimer(accObj, 60000L);

                return;
            }

            WLACUtil.callFailureAfterResponse(accObj, info);

            // Sets suppression from the response, so later checkSuppress calls can reject
            // requests.
            executeSuppressPolicy(info);

            Logger.i(TAG, "Accelerate Fail");
        } else {
            // State is stored before the success callback runs.
            updateInfoAfterAccelerationSuccess(accObj, info);

            WLACUtil.callSuccess(accObj, info);

            // A non-positive duration falls back to 1800 s for the renewal timer; e.g. 0 schedules
            // the task at 1,800,000 ms.
            long duration = info.getDuration() > 0 ? info.getDuration() : 1800L;
            addTaskInTimer(accObj, TimeUnit.SECONDS.toMillis(duration));

            Logger.i(TAG, "Accelerate Success");
        }
    }

    /**
     * On a missing config it reports failure 14010104 to accObj itself, so callers only need to
     * return on false.
     */
    public boolean checkSpecialTypeConfig(AccelerationObject accObj, int accType) {
        /* Checks that a config exists for the given acceleration type. */
        if (sharedPreferences.isExistConfig(accType)) {
            return true;
        }

        Logger.w(TAG, "not exist Special Type config, type is " + accType);
        WLACUtil.callFailure(accObj, "not exist Special Type config", 14010104);

        return false;
    }

    boolean checkSuppress(AccelerationObject accObj) {
        String localIp = commonInfo.getSourceIp();
        String headerModelStatus = commonInfo.getHeaders().get("x-environment");
        // A request passes only when no model-wide suppression is set and either the app is in the
        // foreground or the fail window has ended. E.g. with accelerateFailSuppressTime 1000 ms
        // ahead, a background request is rejected but a foreground one goes on to the network
        // check.
        if (!modelProcessSuppress && (commonInfo.isForeground() || System.currentTimeMillis() >= accelerateFailSuppressTime)) {
            if (isInSuppressNetwork(headerModelStatus, localIp)) {
                Logger.w(TAG, "network not support");
                WLACUtil.callFailure(accObj, "network not support", 14010102);
                return true;
            }

            return false;
        }

        // Status 3 is set only on this path; the network-check path sets status inside
        // isInSuppressNetwork.
        status = 3;
        Logger.w(TAG, "in suppress time");

        WLACUtil.callFailure(accObj, "in suppress time", 14010106);
        return true;
    }

    /**
     * Decides from the x-environment header, not from live connectivity, and writes status for
     * rejected cases with the same values updateStatusAfterNetworkChange uses. A null header
     * passes both type checks, so only the source IP decides.
     */
    private boolean isInSuppressNetwork(String headerModelStatus, String ip) {
        if ("unknown".equals(headerModelStatus)
                || "WiFi".equals(headerModelStatus)) {
            status = -1;

            return true;
        }

        if ("2G".equals(headerModelStatus)
                || "3G".equals(headerModelStatus)) {
            status = 6;

            return true;
        }

        // A 4G, 5G or other header is still rejected when the source IP is null or empty.
        if (TextUtils.isEmpty(ip)) {
            Logger.w(TAG, "get source fail");

            status = -1;

            return true;
        }

        return false;
    }
}
