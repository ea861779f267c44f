/*
 * Carries the three values of one activity result unchanged, so one object can be handed to each
 * waiting row.
 */
package com.huawei.educenter;

import android.content.Intent;

/** An activity result handed on to the rows of a list that wait for one. */
public class CallbackResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public CallbackResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        // May be null, since an activity can finish without a result Intent.
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
