/*
 * Runs the start-up request and maps its four callback outcomes onto the pass or fail that
 * CheckResultHandler expects; only a server success lets the launch check pass.
 */
package com.huawei.educenter;

import android.app.Activity;

/**
 * Sends the start-up request; the launch goes on only once the servers have answered that this
 * country is served.
 */
public class LaunchChecker extends CheckResultHandler {
    private static final String TAG = "LaunchChecker";

    public LaunchChecker(Activity activity) {
        this.context = activity;
    }

    @Override
    public void doCheck() {
        // The result arrives through this callback; a changed country or an unsupported one is
        // logged, with the served list for the latter, and then treated like any other failure.
        StartupRequestHelper.requestStartup(new InitCallback() {
            @Override
            public void onSuccess() {
                checkSuccess();
            }

            @Override
            public void onFailure() {
                checkFailed();
            }

            @Override
            public void onCountryChanged() {
                AppLog.warn2(TAG, "country changed");
                checkFailed();
            }

            @Override
            public void onCountryNotSupported(String countryNames) {
                AppLog.warn2(TAG, "country not supported, served: " + countryNames);
                checkFailed();
            }
        });
    }

    @Override
    public String getName() {
        return TAG;
    }
}
