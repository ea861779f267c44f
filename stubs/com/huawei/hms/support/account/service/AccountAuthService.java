// Stand-in for the account SDK's AccountAuthService: silent sign-in of the user that the system
// property educenter.account.user names; with none set the sign-in fails through the task.
package com.huawei.hms.support.account.service;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** Names the user to sign in. */
    public static final String USER_PROPERTY = "educenter.account.user";

    /** Status code of a sign-in that needs the user to log in first. */
    public static final int SIGN_IN_REQUIRED = 2001;

    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    public Task<AuthAccount> silentSignIn() {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        String user = System.getProperty(USER_PROPERTY);
        if (TextUtils.isEmpty(user)) {
            source.setException(new ApiException(SIGN_IN_REQUIRED, "no signed-in account"));
        } else {
            source.setResult(new AuthAccount(params.isUid() ? user : null,
                    params.isAccessToken() ? "at-" + user : null));
        }
        return source.getTask();
    }
}
