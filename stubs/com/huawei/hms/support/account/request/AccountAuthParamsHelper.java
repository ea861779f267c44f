// Stand-in for the account SDK's AccountAuthParamsHelper: builds AccountAuthParams from a base.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params = new AccountAuthParams();

    public AccountAuthParamsHelper(AccountAuthParams base) {
        params.accessToken = base.accessToken;
        params.uid = base.uid;
        params.scopes.addAll(base.scopes);
    }

    public AccountAuthParamsHelper setAccessToken() {
        params.accessToken = true;
        return this;
    }

    public AccountAuthParamsHelper setUid() {
        params.uid = true;
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopes) {
        if (scopes != null) {
            params.scopes.addAll(scopes);
        }
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
