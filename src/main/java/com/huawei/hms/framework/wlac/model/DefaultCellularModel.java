/*
 * Cellular model for acceleration type 0. start reuses an acceleration that is still running.
 * Otherwise it resolves the configured domains to IPs, sends them with tokens in a start request
 * and hands the response to the shared CellularModel handling. stop, query and queryIfSupport only
 * log.
 */
package com.huawei.hms.framework.wlac.model;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.client.Controller;
import com.huawei.hms.framework.wlac.util.NetworkManager;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.util.hianalytics.HaHelper;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Default Cellular Model
 *
 */
public class DefaultCellularModel extends CellularModel {
    /**
     * Default model
     */
    public static final int START_ACC_TYPE = 0;

    /**
     * Default tag
     */
    public static final String TAG = "DefaultCellularModel";

    /**
     * the response of the acceleration
     */
    private ResponseInfo responseInfo;

    /**
     * constructor
     *
     * @param controller the controller of the client
     */
    public DefaultCellularModel(Controller controller) {
        super(controller);
    }

    @Override
    public String getModelType() {
        return TAG;
    }

    @Override
    public int getStatus(String targetIP) {
        // A non-zero status is reported as is. Status 0 counts only until accelerationEndTime,
        // after which -2 is returned without changing the field.
        if (status != 0) {
            return status;
        }
        if (System.currentTimeMillis() < accelerationEndTime) {
            return status;
        } else {
            return -2;
        }
    }

    @Override
    public void start(AccelerationObject accObj) {
        Logger.i(TAG, "start DefaultCellularModel accelerate");

        accObj.setModel(this);

        if (checkSuppress(accObj)) {
            return;
        }

        if (!checkConfig(accObj, TAG) || !checkSpecialTypeConfig(accObj, START_ACC_TYPE)) {
            return;
        }

        // Reuse sends no request and answers with the stored responseInfo; an ipChange trigger
        // always forces a new start.
        if (checkAccelerated(accObj)) {
            Logger.i(TAG, "is accelerating");
            HaHelper.report(accObj);
            WLACUtil.callSuccess(accObj, responseInfo);
        } else {
            List<String> domains = sharedPreferences.getConfigDomains();

            List<String> serverIp = WLACUtil.convert2Ip(domains);
            // A non-empty domain list that resolves to no IP fails with 14010105. A null or empty
            // domain list goes on with whatever convert2Ip returned.
            if (domains != null && !domains.isEmpty() && (serverIp == null || serverIp.isEmpty())) {
                Logger.w(TAG, "dns domain fail");

                status = 3;
                WLACUtil.callFailure(accObj, "DNS domain fail", 14010105);
                return;
            }

            mergeAccelerationInfo(accObj, serverIp);

            Map<String, String> tokenInfos = sharedPreferences.getTokenMap(START_ACC_TYPE);

            JSONObject tokens;
            tokens = NetworkManager.getInstance().getMultiToken(accObj, tokenInfos);
            try {
                // Blocks on the network; the response is kept in the field so a later reuse can
                // answer without a request. An interruption is reported as task-cancel failure
                // 14010107.
                responseInfo = NetworkManager.getInstance().start(accObj, tokens, START_ACC_TYPE);

                // Status must be updated before onResponseAfterStart, which then chooses between
                // retry, suppression and success.
                updateStatusAfterRequest(responseInfo, "accelerate");

                onResponseAfterStart(accObj, responseInfo);
            } catch (InterruptedException e) {
                Logger.i(TAG, "Interrupted");
                WLACUtil.callFailure(accObj, "task cancel", 14010107);
            }
        }
    }

    @Override
    public void stop(AccelerationObject accObj) {
        Logger.w(TAG, "not implementation");
    }

    @Override
    public void query(AccelerationObject accObj) {
        Logger.w(TAG, "not implementation");
    }

    @Override
    public void queryIfSupport(AccelerationObject accObj) {
        Logger.w(TAG, "not implementation");
    }

    private boolean checkAccelerated(AccelerationObject accObj) {
        // True while the last acceleration has not expired and the trigger is not ipChange. E.g.
        // with an end time 10 s ahead, trigger update gives true and trigger ipChange gives false.
        return (System.currentTimeMillis() < accelerationEndTime)
                && !"ipChange".equals(accObj.getTriggerType());
    }

    private void mergeAccelerationInfo(AccelerationObject accObj, List<String> ips) {
        /* Replaces the server IPs with the resolved ones. */
        accObj.getServerInfo().setServerIp(ips);
    }
}
