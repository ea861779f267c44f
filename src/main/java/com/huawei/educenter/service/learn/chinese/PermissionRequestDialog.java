/*
 * Shows a single non-cancelable full-screen dialog asking for camera permission, on top of
 * whichever FragmentActivity is current. Static methods manage one shared instance: showDialog
 * creates and shows it, isDialogShowing reports on it, and closeDialog dismisses it and clears it.
 * The dialog is its own view initializer, so initView wires both buttons to onClick. OK runs the
 * stored OnConfirmListener and then closes the dialog, but only when a listener is set. Cancel
 * closes the dialog and finishes the activity hosting it.
 */
package com.huawei.educenter.service.learn.chinese;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.educenter.ActivityStack;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ViewInitializer;
import com.huawei.educenter.service.audio.AudioBaseFullDialog;
import com.huawei.educenter.wear.R;

public class PermissionRequestDialog extends AudioBaseFullDialog implements ViewInitializer, View.OnClickListener {

    public OnConfirmListener callback;
    /**
     * Holds the one live dialog; it is null after closeDialog and before the first showDialog.
     */
    private static PermissionRequestDialog instance;
    private static final String TAG = PermissionRequestDialog.class.getSimpleName();

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Clearing the view initializer and the static reference lets the next showDialog build a
     * fresh dialog, not reuse the dismissed one.
     */
    public static void closeDialog() {
        AppLog.verbose(TAG, "close" + instance);
        if (instance != null) {
            instance.dismiss();
            instance.setViewInitializer(null);
            instance = null;
        }
    }

    public static boolean isDialogShowing() {
        if (instance != null) {
            return instance.isShowing();
        } else {
            return false;
        }

    }

    /**
     * Does nothing when a dialog is already showing or no activity is current; the current
     * activity is cast to FragmentActivity to get its fragment manager.
     */
    public static void showDialog(OnConfirmListener callback) {
        if (instance != null && instance.isShowing()) {
            return;
        }
        FragmentActivity currentActivity = (FragmentActivity) ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        instance = new PermissionRequestDialog();
        instance.setCancelable(false);
        instance.setFragmentManager(currentActivity.getSupportFragmentManager());
        instance.setCancelable(false);
        instance.setViewInitializer(instance);
        instance.show(TAG);
        instance.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return com.huawei.educenter.wear.R.layout.dialog_request_permission;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.btn_permission_ok).setOnClickListener(this);
        rootView.findViewById(R.id.btn_permission_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_permission_ok) {
            if (callback != null) {
                callback.onConfirm();
                closeDialog();
            }

        }
        if (id == R.id.btn_permission_cancel) {
            closeDialog();
            finishHostActivity();
        }
    }

    // 关闭Activity
    private void finishHostActivity() {
        // getActivity is read after closeDialog has dismissed the dialog, so a null host simply
        // skips the finish.
        Activity hostActivity = getActivity();
        if (null != hostActivity) {
            hostActivity.finish();
        }
    }
}
