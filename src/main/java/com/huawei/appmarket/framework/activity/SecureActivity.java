/*
 * Every caller of getIntent receives a SafeIntent.
 */
package com.huawei.appmarket.framework.activity;

import android.content.Intent;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Base of the app's activities: the starting intent is read through SafeIntent, so malformed
 * extras from another app give defaults instead of a crash.
 */
public class SecureActivity<T extends UiProtocol> extends ContractActivity<T> {

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // setIntent stores the wrapper, so the intent is wrapped once and later reads return the
        // same object. A null intent is returned unchanged.
        if (intent != null && !(intent instanceof SafeIntent)) {
            intent = new SafeIntent(intent);
            setIntent(intent);
        }
        return intent;
    }
}
