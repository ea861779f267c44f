/*
 * Runs as one launch check. doCheck asks ProtocolConfig for a LaunchPolicy and passes at once when
 * there is none; otherwise it hands this checker to the policy, which must later call
 * onCheckPassed or onCheckFailed. Those two report the result to the base handler, and the
 * activity serves as the handler's context.
 */
package com.huawei.educenter;

import android.app.Activity;

/**
 * A launch check that asks the configured LaunchPolicy; it passes once the policy calls
 * onCheckPassed. Without a policy it passes at once.
 */
public class EarlyLaunchChecker extends CheckResultHandler {
    private static final String TAG = "EarlyLaunchChecker";
    private final Activity activity;

    public EarlyLaunchChecker(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void doCheck() {
        LaunchPolicy policy = ProtocolConfig.createPolicy();
        if (policy == null) {
            checkSuccess();
            return;
        }
        policy.doCheck(this, true);
    }

    public void onCheckPassed() {
        checkSuccess();
    }

    public void onCheckFailed() {
        checkFailed();
    }

    @Override
    public String getName() {
        return TAG;
    }
}
