/*
 * Opens the activity named by the URI's activityName parameter and passes along its params and
 * channelId values. When params names the schooltimetable or englishdic pages and no access token
 * exists even after LoginPreparation, the jump waits. In that case it registers a one-off
 * ProtocolHolder listener and starts a silent login, then jumps when the listener fires, whatever
 * the login result. Other pages open at once.
 */
package com.huawei.educenter.service.externalapi.jumpers;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.service.externalapi.control.ExternalActionRegistry;
import com.huawei.appmarket.service.externalapi.control.ExternalAction;
import com.huawei.educenter.ProtocolManager;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.LoginChecker;
import com.huawei.educenter.ActionJumper;
import com.huawei.educenter.UriParamUtils;
import com.huawei.educenter.LoginPreparation;

public class ActivityActionJumper extends ActionJumper {
    /**
     * Set only between waitForLogin and the first callback, so onLoginResult can remove this same
     * instance; null otherwise.
     */
    private ProtocolManager.ProtocolListener loginObserver;

    public ActivityActionJumper(ExternalAction viewAction,
                                ExternalActionRegistry.ExternalActionHost callback,
                                Uri uri) {
        super(viewAction, callback, uri);
    }

    @Override
    public void jump() {
        String activityName = UriParamUtils.getQueryParameter(uri, "activityName");
        String params = UriParamUtils.getQueryParameter(uri, "params");
        String channelId = UriParamUtils.getQueryParameter(uri, "channelId");
        handleUri(uri);
        if (shouldWaitForLogin(params)) {
            AppLog.verbose("ActivityActionJumper", "waiting login success");
            waitForLogin(activityName, params, channelId);
        } else {
            startActivityJump(activityName, params, channelId);
        }
    }

    private boolean shouldWaitForLogin(String params) {
        if (TextUtils.isEmpty(params) || !isLoginRequiredPage(params)) {
            return false;
        }
        // A non-empty token means the user is already signed in, so there is no wait.
        String token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            return false;
        }
        LoginPreparation.prepare();
        // The token is read again after prepare, and the jump waits only if it is still empty.
        token = UserSession.getInstance().getAccessToken();
        return TextUtils.isEmpty(token);
    }

    private boolean isLoginRequiredPage(String params) {
        // Plain substring match, so any params text containing either word, for example
        // page=englishdic_list, counts as a login page.
        return params.contains("schooltimetable") || params.contains("englishdic");
    }

    private void waitForLogin(String activityName, String params, String channelId) {
        // The lambda captures the jump arguments so the later callback opens the same activity.
        loginObserver = isLogin -> onLoginResult(activityName, params, channelId, isLogin);
        ProtocolManager.ProtocolHolder.getInstance().addListener(loginObserver);
        LoginChecker.startSilentLogin();
    }

    private void onLoginResult(String activityName, String params, String channelId, boolean isLogin) {
        AppLog.verbose("ActivityActionJumper", "login observer, isLogin : " + !TextUtils.isEmpty(UserSession.getInstance().getAccessToken()));
        // Removed on the first callback so later login events cannot open the activity again.
        ProtocolManager.ProtocolHolder.getInstance().removeListener(loginObserver);
        loginObserver = null;
        // The jump happens whether isLogin is true or false; the log above reports the token
        // state, not isLogin.
        startActivityJump(activityName, params, channelId);
    }

    private void startActivityJump(String activityName, String params, String channelId) {
        try {
            // Any exception from jumpToActivity is logged and not rethrown, so it never reaches
            // the login listener or jump's caller.
            jumpToActivity(activityName, params, channelId, true);
        } catch (Exception e) {
            AppLog.error("ActivityActionJumper", e.toString());
        }
    }
}
