/*
 * Final check in the start-up queue. doCheck calls the callback, if one was given, and then
 * reports success so the queue can reach its end.
 */
package com.huawei.educenter;

import android.app.Activity;

/**
 * Last task of the start-up queue: hands over to the activity, then passes.
 */
public class StartupContinueTask extends CheckResultHandler {
    private static final String TAG = "StartupContinueTask";
    private final Callback callback;

    public interface Callback {
        void onContinue();
    }

    public StartupContinueTask(Activity activity, Callback callback) {
        // context is a field inherited from CheckResultHandler, and the activity is stored there.
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public void doCheck() {
        if (callback != null) {
            callback.onContinue();
        }
        // Success is reported even when the callback is null, so a missing callback never stalls
        // the queue.
        checkSuccess();
    }

    @Override
    public String getName() {
        return TAG;
    }
}
