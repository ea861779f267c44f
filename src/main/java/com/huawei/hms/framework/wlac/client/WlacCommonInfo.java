/*
 * Holds the state shared by Controller and the models: request headers, source IP, device
 * credentials, feature flags and three task maps keyed by model type name. updateInfo runs from
 * Controller.init and builds the full header set with a new x-traceId. updateCommonInfo runs
 * before each request and refreshes only foreground state, carrier, environment, a ts timestamp
 * and, when allowed, the source IP. The maps and flags are plain fields with no locking.
 */
package com.huawei.hms.framework.wlac.client;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ActivityUtil;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.util.WLACUtil;
import com.huawei.hms.framework.wlac.util.os.OSUtils;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.BasicInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Global information
 */
public class WlacCommonInfo {
    private static final String TAG = "WlacCommonInfo";

    /**
     * Starts as an empty string instead of null. It is replaced by the local IP from BasicInfo or,
     * when allowed, by the cellular IP on each refresh.
     */
    private String sourceIp;
    private boolean isForeground;
    private boolean allowGetLocalIp;
    private String ketAttestation;
    private String deviceCertificate;
    private Map<String, String> headers = new HashMap<>();
    private boolean enableCellAccelerationOnWifi = false;
    // contain network detection function in Kit
    private boolean enableNetworkDetect = true;
    // when set, network detection is treated as disabled
    private boolean isNetworkDetectTimeOut = false;
    private boolean enableAutoRenewal = true;

    /**
     * Insertion-ordered maps that hold one task per model type; adding a second task for the same
     * type replaces the first without changing its position.
     */
    private Map<String, AccelerationObject> taskInForeground = new LinkedHashMap<>();
    private Map<String, AccelerationObject> taskInBackground = new LinkedHashMap<>();
    private Map<String, AccelerationObject> taskInWifi = new LinkedHashMap<>();

    public WlacCommonInfo() {
        this.sourceIp = "";
    }

    public void addTaskInBackground(String model, AccelerationObject obj) {
        Logger.i(TAG, "addTaskInBackground, model type is " + model);

        taskInBackground.put(model, obj);
    }

    public void addTaskInForeground(String model, AccelerationObject obj) {
        Logger.i(TAG, "addTaskInForeground, model type is " + model);

        taskInForeground.put(model, obj);
    }

    public void addTaskInWifi(String model, AccelerationObject obj) {
        Logger.i(TAG, "addTaskInWifi, model type is " + model);

        taskInWifi.put(model, obj);
    }

    /**
     * Leaves taskInWifi untouched.
     */
    public void clear() {
        taskInForeground.clear();
        taskInBackground.clear();
    }

    /**
     * Removes through the iterator, which avoids ConcurrentModificationException; only the two
     * cellular model keys are dropped, so a WifiModel entry stays.
     */
    public void clearCellularTaskInForeground() {
        Iterator<Map.Entry<String, AccelerationObject>> iterator = taskInForeground.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AccelerationObject> entry = iterator.next();

            if ("SpecialCellularModel".equals(entry.getKey()) || "DefaultCellularModel".equals(entry.getKey())) {
                iterator.remove();
            }
        }
    }

    public void enableCellAccelerationOnWifi() {
        enableCellAccelerationOnWifi = true;
    }

    public void generateHeaderInfo() {
        // A fresh trace id is made on every call, so each updateInfo starts a new trace while
        // updateCommonInfo keeps the current one.
        headers.put("x-traceId", WLACUtil.uuid());
        headers.put("x-appId", ContextHolder.getAppContext().getPackageName());
        headers.put("x-deviceType", OSUtils.deviceType());
        // x-environment depends on enableCellAccelerationOnWifi, so a call made before that flag
        // is set records a value computed with it still false; updateCommonInfo recomputes it
        // before each request.
        headers.put("x-environment", OSUtils.getActiveNetworkType(ContextHolder.getAppContext(),
            enableCellAccelerationOnWifi));
        String mncNumber = OSUtils.getMNCNumber(ContextHolder.getAppContext());
        headers.put("x-MncNumber", mncNumber);
        headers.put("x-MNC", OSUtils.getMNC(mncNumber));
        headers.put("x-sdkVersion", "7.0.5.301");
        headers.put("x-appVersion", OSUtils.getVersionName(ContextHolder.getAppContext()));
    }

    public String getDeviceCertificate() {
        return deviceCertificate;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getKetAttestation() {
        return ketAttestation;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public Map<String, AccelerationObject> getTaskInBackground() {
        return taskInBackground;
    }

    public Map<String, AccelerationObject> getTaskInForeground() {
        return taskInForeground;
    }

    public Map<String, AccelerationObject> getTaskInWifi() {
        return taskInWifi;
    }

    public boolean isAllowGetLocalIp() {
        return allowGetLocalIp;
    }

    public boolean isEnableAutoRenewal() {
        return enableAutoRenewal;
    }

    public boolean isEnableCellAccelerationOnWifi() {
        return enableCellAccelerationOnWifi;
    }

    /**
     * Both conditions must hold: detection enabled and no timeout recorded. For example, enabled
     * true with a recorded timeout gives false.
     */
    public boolean isEnableNetworkDetect() {
        return enableNetworkDetect && !isNetworkDetectTimeOut;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setAllowGetLocalIp(boolean result) {
        this.allowGetLocalIp = result;
    }

    public void setBuilderConfig(boolean enableCellAccelerationOnWifi, boolean enableNetworkDetect,
        boolean enableAutoRenewal) {
        this.enableCellAccelerationOnWifi = enableCellAccelerationOnWifi;
        this.enableNetworkDetect = enableNetworkDetect;
        this.enableAutoRenewal = enableAutoRenewal;
    }

    public void setForeground(boolean foreground) {
        this.isForeground = foreground;
    }

    public void setNetworkDetectTimeOut(boolean networkDetectTimeOut) {
        this.isNetworkDetectTimeOut = networkDetectTimeOut;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public void updateCommonInfo(Context ctx) {
        isForeground = ActivityUtil.getInstance().isForeground();
        String mncNumber = OSUtils.getMNCNumber(ctx);
        headers.put("x-MncNumber", mncNumber);
        headers.put("x-MNC", OSUtils.getMNC(mncNumber));
        // ts is written only here, so the headers carry no timestamp until the first request
        // refresh.
        headers.put("ts", String.valueOf(System.currentTimeMillis()));
        headers.put("x-environment", OSUtils.getActiveNetworkType(ContextHolder.getAppContext(),
            enableCellAccelerationOnWifi));
        // Without permission the source IP keeps its earlier value, either from BasicInfo or the
        // initial empty string.
        if (isAllowGetLocalIp()) {
            sourceIp = OSUtils.getCellularIp(ContextHolder.getAppContext(), enableCellAccelerationOnWifi);
        }
    }

    public void updateHuks(String deviceCertificate, String keyAttestation) {
        this.deviceCertificate = deviceCertificate;
        this.ketAttestation = keyAttestation;
    }

    /**
     * With a null basicInfo only foreground state and headers are set. A null or empty local IP
     * leaves sourceIp unchanged.
     */
    public void updateInfo(BasicInfo basicInfo) {
        isForeground = ActivityUtil.getInstance().isForeground();
        generateHeaderInfo();
        if (basicInfo != null) {
            // Credentials are copied even when null, overwriting any earlier values.
            updateHuks(basicInfo.getDeviceCertificate(), basicInfo.getKeyAttestation());
            setAllowGetLocalIp(basicInfo.isEnableGetLocalIp());
            if (!TextUtils.isEmpty(basicInfo.getLocalIp())) {
                sourceIp = basicInfo.getLocalIp();
            }
        }
    }
}
