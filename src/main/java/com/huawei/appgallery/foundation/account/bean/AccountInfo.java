/*
 * Plain holder for one account's facts, filled through three setters and read through getters.
 * Only userId, deviceId and the device type can be set in this class; every other field is read as
 * it stands and stays null unless something outside this class assigns it.
 */
package com.huawei.appgallery.foundation.account.bean;

/**
 * One sign-in's account facts, copied into UserSession by refreshAccount.
 */
public class AccountInfo {
    private String userId;
    private String sessionId;
    private String authAccount;
    private String userName;
    /** The type of deviceId, sent as the session's device type. */
    private String deviceType;
    private String deviceId;
    private String sessionSiteId;
    private String openId;
    private String pseudoId;
    private String homeCountry;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Writes to deviceType, so getDeviceType returns exactly what is passed here. There is no
     * separate deviceIdType field.
     */
    public void setDeviceIdType(String deviceIdType) {
        this.deviceType = deviceIdType;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAuthAccount() {
        return authAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionSiteId() {
        return sessionSiteId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPseudoId() {
        return pseudoId;
    }

    public String getHomeCountry() {
        return homeCountry;
    }
}
