// Stand-in for the account SDK's AuthAccount: the signed-in account (uid and access token).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String uid;
    private final String accessToken;

    public AuthAccount(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
