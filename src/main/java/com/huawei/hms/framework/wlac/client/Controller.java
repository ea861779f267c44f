/*
 * Routes acceleration requests to a network-specific Model after checking initialization, area
 * support and country. init must run first: it sets isInit, creates WlacSharedPreferences, fills
 * WlacCommonInfo and, unless the suppress time is active, registers WlacReceiver. query,
 * queryIfSupport, start and stop each call checkSuppress, refresh the common info, pick a Model
 * through modelSelector and delegate to it, reporting failures through WLACUtil.callFailure.
 * Models are created lazily and cached in models, which getWlacState reads to answer status
 * queries.
 */
package com.huawei.hms.framework.wlac.client;

import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.model.DefaultCellularModel;
import com.huawei.hms.framework.wlac.model.Model;
import com.huawei.hms.framework.wlac.model.SpecialCellularModel;
import com.huawei.hms.framework.wlac.model.WifiModel;
import com.huawei.hms.framework.wlac.util.GrsManager;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.util.networkkit.NetworkKitManager;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.BasicInfo;

import java.util.HashMap;
import java.util.Map;

public class Controller {
    private static final String TAG = "Controller";

    private WlacCommonInfo commonInfo = new WlacCommonInfo();
    private WlacSharedPreferences sharedPreferences;
    private WlacReceiver receive;
    private WlacTimer timer;
    private WlacThread thread;
    private boolean isInit = false;
    private boolean isAreaSupport = true;
    // Model instances cached by model type
    private Map<String, Model> models = new HashMap<>(3);

    /**
     * WlacReceiver and WlacTimer receive this controller and exist before init, but the receiver
     * is registered only by init.
     */
    public Controller() {
        this.thread = new WlacThread();
        this.receive = new WlacReceiver(this);
        this.timer = new WlacTimer(this);
    }

    /**
     * Returns true after reporting a failure when the request must stop. Checks run in order: not
     * initialised gives 14010100, then area unsupported gives 14011014. Otherwise the request
     * proceeds only when GrsManager.isInSuppressCountry() returns true, and fails with 14010103 if
     * it does not.
     */
    private boolean checkSuppress(AccelerationObject obj) {
        String tips;
        int resultCode;
        if (!isInit) {
            tips = "not init";
            resultCode = 14010100;
            Logger.w(TAG, tips);
        } else if (!isAreaSupport) {
            tips = "area not support accelerate";
            resultCode = 14011014;
            Logger.w(TAG, tips);
        } else {
            if (GrsManager.getInstance().isInSuppressCountry()) {
                return false;
            }
            tips = "country not support";
            resultCode = 14010103;
            Logger.w(TAG, tips);
        }

        WLACUtil.callFailure(obj, tips, resultCode);
        return true;
    }

    /**
     * A model already attached to the object wins over modelType. Otherwise one instance per type
     * name is created on first use and cached, so repeated calls share it. An empty or unknown
     * type yields null, which every caller turns into failure 14010104.
     */
    private Model modelSelector(AccelerationObject obj, String modelType) {
        Model model = obj.getModel();
        if (model != null) {
            return model;
        }
        if (TextUtils.isEmpty(modelType)) {
            return model;
        }
        switch (modelType) {
            case "SpecialCellularModel":
                model = models.get("SpecialCellularModel");
                if (model == null) {
                    model = new SpecialCellularModel(this);
                    models.put("SpecialCellularModel", model);
                }
                break;
            case "DefaultCellularModel":
                model = models.get("DefaultCellularModel");
                if (model == null) {
                    model = new DefaultCellularModel(this);
                    models.put("DefaultCellularModel", model);
                }
                break;
            case "WifiModel":
                model = models.get("WifiModel");
                if (model == null) {
                    model = new WifiModel(this);
                    models.put("WifiModel", model);
                }
                break;
            default:
                Logger.e(TAG, "model type unknown, is " + modelType);
                break;
        }
        return model;
    }

    public WlacCommonInfo getCommonInfo() {
        return commonInfo;
    }

    public Map<String, Model> getModels() {
        return models;
    }

    public WlacReceiver getReceive() {
        return receive;
    }

    public WlacSharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public WlacThread getThread() {
        return thread;
    }

    public WlacTimer getTimer() {
        return timer;
    }

    /**
     * Returns 2 when init found an active suppress time. Returns -2 when the network is neither
     * cellular nor Wi-Fi, or when no matching model has been created yet.
     */
    public int getWlacState(String model, int network) {
        if (!isAreaSupport) {
            return 2;
        }
        if (network == NetworkCapabilities.TRANSPORT_CELLULAR) {
            Model mde = null;
            // Without a model name the default cellular model is preferred, else the special one
            if (TextUtils.isEmpty(model)) {
                mde = models.get("DefaultCellularModel");
            }
            // A non-empty model name skips the default model; for example, model "x" on cellular
            // with both models cached asks SpecialCellularModel.getStatus("x").
            if (mde == null) {
                mde = models.get("SpecialCellularModel");
            }
            if (mde != null) {
                return mde.getStatus(model);
            }
        }

        if (network == NetworkCapabilities.TRANSPORT_WIFI) {
            Model mde = models.get("WifiModel");
            if (mde != null) {
                return mde.getStatus(model);
            }
        }

        return -2;
    }

    public void init(BasicInfo basicInfo) {
        Logger.i(TAG, "wlac sdk init");

        // isInit is set before the suppress-time check, so during suppress time later requests
        // fail with 14011014 rather than 14010100.
        isInit = true;
        // Preferences are created here rather than in the constructor, so getSharedPreferences
        // returns null until init runs.
        this.sharedPreferences = new WlacSharedPreferences(this);
        commonInfo.updateInfo(basicInfo);

        if (sharedPreferences.isInSuppressTime()) {
            // still in suppress time
            Logger.w(TAG, "init fail, in suppress time");
            isAreaSupport = false;
            return;
        }

        receive.register();
    }

    public void query(AccelerationObject obj, String model) {
        Logger.i(TAG, "wlac query acceleration, model type is " + model);

        if (checkSuppress(obj)) {
            return;
        }
        // Refreshes foreground state, carrier headers, timestamp and source IP just before the
        // model reads them.
        commonInfo.updateCommonInfo(ContextHolder.getAppContext());
        Model mde = modelSelector(obj, model);
        if (mde == null) {
            WLACUtil.callFailure(obj, "query fail, no model selected", 14010104);
            return;
        }
        mde.query(obj);
    }

    public void queryIfSupport(AccelerationObject acceleration, String model) {
        Logger.i(TAG, "wlac query if support, model type is " + model);

        if (checkSuppress(acceleration)) {
            return;
        }
        commonInfo.updateCommonInfo(ContextHolder.getAppContext());
        Model mde = modelSelector(acceleration, model);
        if (mde == null) {
            WLACUtil.callFailure(acceleration, "query if support fail, no model selected", 14010104);
            return;
        }
        mde.queryIfSupport(acceleration);
    }

    /**
     * Clears only foreground and background tasks; Wi-Fi tasks, cached models, isInit and
     * isAreaSupport remain, so requests after release still pass checkSuppress.
     */
    public void release() {
        commonInfo.clear();
        timer.cancelTimer();
        receive.unRegister();
    }

    public void start(AccelerationObject obj, String model) {
        Logger.i(TAG, "wlac start acceleration, model type is " + model);

        if (checkSuppress(obj)) {
            return;
        }
        // The trace id exists here because checkSuppress lets calls through only after init, and
        // init's updateInfo call generated the headers.
        NetworkKitManager.getInstance().init(commonInfo.getHeaders().get("x-traceId"));
        commonInfo.updateCommonInfo(ContextHolder.getAppContext());
        Model mde = modelSelector(obj, model);
        if (mde == null) {
            WLACUtil.callFailure(obj, "start fail, no model selected", 14010104);
            return;
        }
        mde.start(obj);
    }

    public void stop(AccelerationObject obj, String model) {
        Logger.i(TAG, "wlac stop acceleration, model type is " + model);

        if (checkSuppress(obj)) {
            return;
        }
        commonInfo.updateCommonInfo(ContextHolder.getAppContext());
        Model mde = modelSelector(obj, model);
        if (mde == null) {
            WLACUtil.callFailure(obj, "stop fail, no model selected", 14010104);
            return;
        }
        mde.stop(obj);
    }
}
