/*
 * Immutable pair of user id and access token, stored exactly as passed.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * The signed-in user the acceleration is for.
 */
public class UserInfo {
    private String userId;
    private String accessToken;

    public UserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
