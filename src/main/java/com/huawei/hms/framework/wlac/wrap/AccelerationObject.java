/*
 * Bundles one request's app, servers and callback, which are fixed at construction, with a trigger
 * type and a model that are set afterwards.
 */
package com.huawei.hms.framework.wlac.wrap;

import com.huawei.hms.framework.wlac.model.Model;

/**
 * One acceleration request: the app and servers it is for, the callback told its outcome, what
 * triggered it ("user", "update" for a renewal, "ipChange") and the model handling it.
 */
public class AccelerationObject {
    private final AppInfo appInfo;
    private final ServerInfo serverInfo;
    private final AccelerationCallBack callBack;
    /**
     * Stays "user" until setTriggerType changes it.
     */
    private String triggerType = "user";
    /**
     * Null until setModel is called.
     */
    private Model model;

    public AccelerationObject(AppInfo appInfo, ServerInfo serverInfo, AccelerationCallBack callBack) {
        this.appInfo = appInfo;
        // A null ServerInfo becomes one with an empty list, so getServerInfo().getServerIp() never
        // returns null.
        this.serverInfo = serverInfo == null ? new ServerInfo(null) : serverInfo;
        this.callBack = callBack;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public AccelerationCallBack getCallBack() {
        return callBack;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }
}
