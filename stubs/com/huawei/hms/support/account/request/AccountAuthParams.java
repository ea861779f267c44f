// Stand-in for the account SDK's AccountAuthParams: what a sign-in asks for (token, uid, scopes).
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    boolean accessToken;
    boolean uid;
    final List<Scope> scopes = new ArrayList<>();

    public boolean isAccessToken() {
        return accessToken;
    }

    public boolean isUid() {
        return uid;
    }

    public List<Scope> getScopeList() {
        return scopes;
    }
}
