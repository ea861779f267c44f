/*
 * Base activity that reaches its UiProtocol through a ProtocolDelegate created with the activity.
 * Save, restore and destroy are forwarded to that delegate, so the protocol follows the activity
 * lifecycle.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.educenter.FoundationLog;
import com.huawei.educenter.ProtocolDelegate;

public abstract class ContractActivity<T extends UiProtocol> extends FragmentActivity {

    private ProtocolDelegate protocolHolder = ProtocolDelegate.create(this);

    protected T getProtocol() {
        try {
            // The cast is unchecked. A runtime exception from the delegate is logged and yields
            // null, so callers must handle null.
            return (T) protocolHolder.getProtocol();
        } catch (RuntimeException ex) {
            FoundationLog.LOG.error("ContractActivity", "getProtocol appends RuntimeException!");
            return null;
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
        } catch (Throwable e) {
            FoundationLog.LOG.error("ContractActivity", "finish throwable : " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        protocolHolder.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The delegate restores its state before super restores the activity's own state.
        protocolHolder.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Setting the app class loader lets objects the delegate stores in the bundle be
        // unparcelled with the app's classes.
        outState.setClassLoader(getClassLoader());
        protocolHolder.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
