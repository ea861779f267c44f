package com.huawei.educenter;

/**
 * Shows a toast with the given text and duration using the application context.
 */
public class ToastHelper {
    public static void showToast(CharSequence charSequence, int i) {
        ToastUtils.makeTextWithAppContext(charSequence, i).show();
    }
}
