/*
 * Cellular model for acceleration type 1 that supports start, stop and query, and keeps an
 * acceleration record in shared preferences alongside the in-memory state. start merges the IPs
 * still being accelerated into the request, sends it with tokens and records the result before the
 * shared response handling. stop sends the stored instance id and, on success, clears the record,
 * the state and the timer task. query answers from the local record when one exists and from the
 * server otherwise, and getStatus reports whether a given target IP is covered.
 */
package com.huawei.hms.framework.wlac.model;

import android.text.TextUtils;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.client.Controller;
import com.huawei.hms.framework.wlac.util.NetworkManager;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.QueryInfo;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * approved Cellular model
 *
 */
public class SpecialCellularModel extends CellularModel {
    /**
     * Special model
     */
    public static final int START_ACC_TYPE = 1;

    /**
     * Special Tag
     */
    public static final String TAG = "SpecialCellularModel";

    /**
     * constructor
     *
     * @param controller the controller in the client
     */
    public SpecialCellularModel(Controller controller) {
        super(controller);
    }


    @Override
    public String getModelType() {
        return TAG;
    }

    @Override
    public int getStatus(String targetIP) {
        // A non-zero status is returned directly; status 0 is further narrowed by the end time and
        // the target IP.
        if (status != 0) {
            return status;
        }

        if (System.currentTimeMillis() < accelerationEndTime) {
            // A null, empty or non-IP target gets the model status without checking the alive set.
            if (TextUtils.isEmpty(targetIP)) {
                return status;
            }

            if (TextUtils.isEmpty(targetIP)
                    || (!CheckParamUtils.isIpV4(targetIP) && !CheckParamUtils.isIpV6(targetIP))) {
                return status;
            }

            // A valid IP outside the alive set gets 3 even while the model is accelerating; e.g.
            // with a single alive IP, any other valid IP returns 3.
            if (isIpAccelerating(targetIP)) {
                return status;
            } else {
                return 3;
            }
        } else {
            // Past the end time the model reports -2 whatever status holds.
            return -2;
        }
    }

    @Override
    public void query(AccelerationObject accObj) {
        accObj.setModel(this);
        // A local record avoids the network round trip; only the server path refreshes the record.
        if (sharedPreferences.isExistAccelerationRecord()) {
            queryFromLocal(accObj);
        } else {
            queryFromWAG(accObj);
        }

    }

    @Override
    public void queryIfSupport(AccelerationObject accObj) {
        ResponseInfo responseInfo = NetworkManager.getInstance().queryIfSupport(accObj);
        // Success is judged by HTTP 200 alone, not by the result code.
        if (responseInfo.getResponseCode() == 200) {
            WLACUtil.callSuccess(accObj, responseInfo);
        } else {
            WLACUtil.callFailureAfterResponse(accObj, responseInfo);
        }
    }

    @Override
    public void start(AccelerationObject accObj) {
        Logger.i(TAG, "start " + TAG + " accelerate");

        accObj.setModel(this);
        if (checkSuppress(accObj)) {
            return;
        }

        if (!checkConfig(accObj, TAG) || !checkSpecialTypeConfig(accObj, START_ACC_TYPE)) {
            return;
        }

        Map<String, String> tokenInfos = sharedPreferences.getTokenMap(START_ACC_TYPE);
        // The alive IPs are merged into the request before the tokens are built and the start
        // request is sent.
        mergeAccelerationInfo(accObj);

        JSONObject tokens = NetworkManager.getInstance().getMultiToken(accObj, tokenInfos);
        ResponseInfo responseInfo;
        try {
            responseInfo = NetworkManager.getInstance().start(accObj, tokens, START_ACC_TYPE);

            updateStatusAfterRequest(responseInfo, "accelerate");

            // The record is written only for result code 0, before onResponseAfterStart updates
            // the in-memory state.
            updateAccelerationRecord(accObj, responseInfo, "accelerate");

            onResponseAfterStart(accObj, responseInfo);
        } catch (InterruptedException e) {
            Logger.i(TAG, "Interrupted");
            WLACUtil.callFailure(accObj, "task cancel", 14010107);
        }
    }

    @Override
    public void stop(AccelerationObject accObj) {
        Logger.i(TAG, "stop " + TAG + " accelerate");

        accObj.setModel(this);
        // Sends the instance id stored by the last successful start, which is empty after a stop
        // or before any start.
        ResponseInfo responseInfo = new ResponseInfo();

        for (int i = 0; i < 2; i++) {
            /* Retry once unless the server answered with HTTP 200. */
            responseInfo = NetworkManager.getInstance().stop(accObj, instance, START_ACC_TYPE);
            // Success is judged by result code 0. The callback runs first; then status, the stored
            // record and the in-memory fields are cleared, and the model's timer task is
            // cancelled.
            if (responseInfo.getResultCode() == 0) {
                Logger.i(TAG, "stop success");

                WLACUtil.callSuccess(accObj, responseInfo);

                updateStatusAfterRequest(responseInfo, "stop");

                updateAccelerationRecord(accObj, responseInfo, "stop");

                clearInfoAfterStopSuccess();

                deleteTaskInTimer(accObj);

                return;
            }

            if (responseInfo.getResponseCode() == 200) {
                break;
            }
        }

        Logger.i(TAG, "stop fail");

        // Reports the last response: either the HTTP 200 answer or the second failed attempt.
        WLACUtil.callFailureAfterResponse(accObj, responseInfo);
    }

    private boolean isIpAccelerating(String ip) {
        return aliveIPs.contains(ip);
    }

    private void mergeAccelerationInfo(AccelerationObject accObj) {
        // With nothing alive, the caller's server IPs are sent unchanged.
        if (aliveIPs.isEmpty()) {
            return;
        }

        List<String> serverIP = accObj.getServerInfo().getServerIp();
        Set<String> aliveIPSet = new LinkedHashSet<>();

        // Caller IPs come first and duplicates drop out; e.g. request [A, B] with alive {B, C}
        // becomes [A, B, C].
        aliveIPSet.addAll(serverIP);
        aliveIPSet.addAll(aliveIPs);

        accObj.getServerInfo().setServerIp(new ArrayList<>(aliveIPSet));
    }

    private void queryFromWAG(AccelerationObject accObj) {
        Logger.i(TAG, "Query Form WAG");

        ResponseInfo responseInfo = NetworkManager.getInstance().query(accObj);
        // A failed server query leaves the local record untouched.
        if (responseInfo.getResultCode() != 0) {
            WLACUtil.callFailureAfterResponse(accObj, responseInfo);
            return;
        }

        WLACUtil.callSuccess(accObj, responseInfo);

        updateAccelerationRecord(accObj, responseInfo, "query");
    }

    private void queryFromLocal(AccelerationObject accObj) {
        Logger.i(TAG, "Query Form Local");

        // The stored records are wrapped in a new response so the success callback carries them
        // the way a server answer would.
        List<QueryInfo> queryInfos = sharedPreferences.queryAccelerationRecord(accObj);

        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setQueryInfo(queryInfos);

        WLACUtil.callSuccess(accObj, responseInfo);
    }

    private void updateAccelerationRecord(AccelerationObject accObj, ResponseInfo responseInfo, String type) {
        Logger.i(TAG, "updateAccelerationRecord, api is " + type  + " ResultCode is " + responseInfo.getResponseCode());

        // Only result code 0 changes the stored record, for every api type.
        if (responseInfo.getResultCode() != 0) {
            return;
        }

        switch (type) {
            case "accelerate":
                sharedPreferences.updateAccelerationRecord(accObj, responseInfo.getDuration());
                break;
            case "query":
                sharedPreferences.updateAccelerationRecord(responseInfo.getQueryInfo());
                break;
            case "stop":
                sharedPreferences.clearAccelerationRecord();
                break;
            default:
                Logger.w(TAG, "unknown api : " + type);
                break;
        }
    }
}
