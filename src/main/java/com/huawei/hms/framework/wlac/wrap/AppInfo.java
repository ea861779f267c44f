/*
 * Immutable pair of the requesting app's id and its service type, both stored as given, null
 * included.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * The app asking for acceleration: its id and the kind of traffic.
 */
public class AppInfo {
    private String appId;
    private String serviceType;

    public AppInfo(String appId, String serviceType) {
        this.appId = appId;
        this.serviceType = serviceType;
    }

    public String getAppId() {
        return appId;
    }

    public String getServiceType() {
        return serviceType;
    }
}
