/*
 * A start-up check step that may update the agreement record and then always reports success to
 * CheckResultHandler.
 */
package com.huawei.educenter;

import android.app.Activity;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.service.protocol.ProtocolHelper;

/**
 * Runs until a start-up flow has finished once: brings the signed-in user's agreement record on
 * the server up to date (signing it or checking its version). It never holds the start up.
 */
public class FirstStartupTask extends CheckResultHandler {
    private static final String TAG = "FirstStartupTask";

    public FirstStartupTask(Activity activity) {
        // context is a field inherited from CheckResultHandler; this activity is what
        // checkAgreement later receives.
        this.context = activity;
    }

    @Override
    public void doCheck() {
        if (UserSession.getInstance().isLoginSuccessful() && ProtocolHelper.SingletonHolder.get().isAgreeProtocol()) {
            ProtocolHelper.SingletonHolder.get().checkAgreement(context);
        }
        // Called on every path, so the start-up chain moves on whether or not the agreement was
        // checked.
        checkSuccess();
    }

    @Override
    public String getName() {
        return TAG;
    }
}
