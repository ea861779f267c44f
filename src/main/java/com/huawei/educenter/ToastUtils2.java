/*
 * Shows centred toasts with a custom layout. Each call cancels the previous toast and builds a new
 * one on the application context. One inflated view is cached on first use and shared by all three
 * methods, so later calls reuse whichever layout the first call inflated. Only showToast catches
 * errors, and it logs them.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ToastUtils2 {
    private static View messageView;
    private static Toast toast;

    public static void showToast(Context context, CharSequence charSequence) {
        try {
            if (messageView == null) {
                // Inflated with a null parent, so the layout params on the layout's root are not
                // applied.
                messageView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_toast, null);
            }
            ((HwTextView) messageView.findViewById(R.id.message)).setText(charSequence);
            if (toast != null) {
                // Cancelling first stops an earlier toast from staying queued or on screen behind
                // the new one.
                toast.cancel();
            }
            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(messageView);
            toast.show();
        } catch (Throwable th) {
            AppLog.debug2("ToastUtils", "exception: " + th.getMessage());
        }
    }

    public static void showToastWithDuration(Context context, CharSequence charSequence, int i) {
        // Unlike showToast, any exception here propagates to the caller.
        if (messageView == null) {
            messageView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_toast, null);
        }
        ((HwTextView) messageView.findViewById(R.id.message)).setText(charSequence);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context.getApplicationContext());
        // i goes straight to setDuration, which expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(i);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(messageView);
        toast.show();
    }

    public static void showRoundToast(Context context, CharSequence charSequence, int i, int i2) {
        if (messageView == null) {
            messageView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_round_toast, null);
        }
        ((HwTextView) messageView.findViewById(R.id.message)).setText(charSequence);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        // i and i2 are x and y offsets from the center.
        toast.setGravity(Gravity.CENTER, i, i2);
        toast.setView(messageView);
        toast.show();
    }
}
