/*
 * Runs the login step of a check sequence. If the session is already logged in, it reports
 * success; otherwise it starts login and reports success at once, without waiting for the result.
 * When the account service is available, silent login runs on a background thread. On success it
 * stores the token, refreshes the session with the user and device ids, and notifies protocol
 * agreement. Both the success path and the path without the account service send the login report,
 * at most once per process, through a static flag.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.foundation.account.bean.AccountInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.wear.R;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.support.account.result.AuthAccount;

public class LoginChecker extends CheckResultHandler {

    /**
     * Static, so it is shared by all instances; initializeOnce sets it after the first login
     * report.
     */
    private static boolean initialized = false;

    private static final String LOGIN_TAG = "LoginChecker";

    public LoginChecker(Activity activity) {
        this.context = activity;
    }


    /**
     * Without the account service, NoHmsLoginHandler handles login on the calling thread, and the
     * login report is still sent once.
     */
    public static void startSilentLogin() {
        if (AccountManagerWrapper.getInstance().isHuaweiIdAvailable()) {
            AppLog.warn2(LOGIN_TAG, "is install hms");
            ThreadManager.BACKGROUND.execute(() -> trySilentLogin());
        } else {
            NoHmsLoginHandler.handle();
            initializeOnce();
        }
    }

    /**
     * Runs LoginPreparation first and starts silent login only if the session is not yet logged
     * in. It returns before any background login finishes.
     */
    public static void  doLogin() {
        AppLog.verbose(LOGIN_TAG, "doLogin");
        LoginPreparation.prepare();
        if (!UserSession.getInstance().isLoginSuccessful()) {
            startSilentLogin();
        }

    }

    private static void trySilentLogin() {
        // Sets the session cache expiry to 3600 seconds, one hour, before requesting the account.
        SessionCache.getInstance().setExpireSeconds(3600L);
        Task<AuthAccount> task = AccountManagerWrapper.getInstance().silentLogIn();
        // The result comes back asynchronously, so the outcome reaches only these listeners and
        // not the caller.
        task.addOnSuccessListener(account -> onSilentLoginSuccess(account));
        task.addOnFailureListener(e -> onSilentLoginFailed(e));
    }

    /**
     * Shows the connection-failure toast only when no network is available. The failure is logged
     * only for ApiException, because only that type carries a status code.
     */
    private static void onSilentLoginFailed(Exception e) {
        //连接服务器失败
        if (!NetworkUtil.isNetworkAvailable(
                AppContextHolder2.getInstance().getContext())) {
            ToastUtils.makeTextWithContext(AppContextHolder2.getInstance().getContext(),
                    AppContextHolder2.getInstance().getContext().getString(R.string.connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
        }
        if (e instanceof ApiException) {
            AppLog.warn2(LOGIN_TAG,
                    "LoginChecker async silentLogIn failed, statusCode = "
                            + ((ApiException) e).getStatusCode()
                            + ", message = " + e.getMessage());
        }
    }

    private static void onSilentLoginSuccess(final AuthAccount account) {
        AppLog.info2(LOGIN_TAG, "LoginChecker Login Success");
        UserSession.getInstance().setAccessToken(account.getAccessToken());
        // The device id type is stored as its decimal string, so a type of 2 becomes "2".
        final DeviceIdProvider.DeviceInfo info = new DeviceIdProvider(AppContextHolder2.getInstance().getContext()).getDeviceInfo();
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUserId(account.getUid());
        accountInfo.setDeviceId(info.deviceId);
        accountInfo.setDeviceIdType(String.valueOf(info.deviceIdType));
        // Runs after the access token is set, so the refreshed session holds both the token and
        // the account.
        UserSession.getInstance().refreshAccount(accountInfo);
        ProtocolManager protocolHolder = ProtocolManager.ProtocolHolder.getInstance();
        final Context context = AppContextHolder2.getInstance().getContext();
        // With no application context, the protocol notification is skipped, but the login report
        // below is still sent.
        if (null != context) {
            AppLog.info2(LOGIN_TAG, "onAccountResult");
            protocolHolder.notifyProtocolAgreed(context);
        }
        initializeOnce();
    }

    private void loginAndCheck() {
        doLogin();
        // checkSuccess runs right after doLogin, which does not wait for silent login, so the
        // sequence continues whatever the login outcome.
        checkSuccess();
    }

    private static void initializeOnce() {
        if (!initialized) {
            AnalyticReport.reportLogin();
            initialized = true;
        }
    }

    @Override
    public void doCheck() {
        AppLog.verbose(LOGIN_TAG, "doCheck");
        AppLog.info2("PerformanceHelper", LOGIN_TAG);
        // A session that is already logged in skips login entirely.
        if (UserSession.getInstance().isLoginSuccessful()) {
            AppLog.verbose(LOGIN_TAG, "loginSuccessful");
            checkSuccess();
        } else {
            loginAndCheck();
        }
    }

    @Override
    public String getName() {
        return LOGIN_TAG;
    }
}
