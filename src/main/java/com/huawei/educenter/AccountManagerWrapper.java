/*
 * Gives one shared instance that checks whether the account service package is installed and
 * starts a silent sign-in. The sign-in path reads three scope strings from resources, builds auth
 * parameters that also ask for an access token and uid, and hands them to a service built from the
 * application context. Both methods read the context from AppContextHolder2, so it must be set up
 * before either is called.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.educenter.wear.R;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.utils.HMSPackageManager;

import java.util.ArrayList;

public class AccountManagerWrapper {
  private static AccountManagerWrapper instance = new AccountManagerWrapper();

  private AccountManagerWrapper() {}

  public static AccountManagerWrapper getInstance() {
    return instance;
  }

  /**
   * A new service is built on every call, bound to the given parameters and the application
   * context.
   */
  private AccountAuthService getAuthService(AccountAuthParams authParams) {
    return AccountAuthManager.getService(AppContextHolder2.getInstance().getContext(), authParams);
  }

  public boolean isHuaweiIdAvailable() {
    Context context = AppContextHolder2.getInstance().getContext();
    // The fixed package name is checked first; only if it is absent is the package name reported
    // by HMSPackageManager checked as a fallback.
    boolean hasInstalledHMS = PackageUtils.isInstalled(context, "com.huawei.hwid");
    if (!hasInstalledHMS) {
      String target = HMSPackageManager.getInstance(context).getHMSPackageName();
      hasInstalledHMS = PackageUtils.isInstalled(context, target);
    }
    return hasInstalledHMS;
  }

  public Task<AuthAccount> silentLogIn() {
    AppLog.info2("AccountManagerWrapper", "silentLogIn");
    // Scope values come from string resources, so changing a scope means changing the resource and
    // not this code.
    ArrayList<Scope> scopeList = new ArrayList<>();
    scopeList.add(
        new Scope(
            AppContextHolder2.getInstance().getContext().getString(R.string.account_scope_country)));
    scopeList.add(
        new Scope(
            AppContextHolder2.getInstance().getContext().getString(R.string.account_scope_base)));
    scopeList.add(
        new Scope(
            AppContextHolder2.getInstance().getContext().getString(R.string.account_scope_age)));
    AccountAuthParams as =
        new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAccessToken()
            .setUid()
            .setScopeList(scopeList)
            .createParams();
    // The result arrives through the returned Task; a failed silent sign-in is reported there, not
    // thrown here.
    return getAuthService(as).silentSignIn();
  }
}
