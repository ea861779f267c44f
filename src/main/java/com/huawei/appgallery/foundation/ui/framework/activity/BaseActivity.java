/*
 * Activity base class that routes keys through KeyEventHelper and adds the activity to
 * ActivityRecorder again on every resume, on top of the bookkeeping in AbstractBaseActivity.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import android.view.KeyEvent;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.KeyEventHelper;
import com.huawei.educenter.ActivityRecorder;

/**
 * Activity基类
 */
public abstract class BaseActivity<T extends UiProtocol> extends AbstractBaseActivity<T> {

    private void onTitleChanged(CharSequence title) {
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The menu key is consumed here before KeyEventHelper sees it. Every other key goes to the
        // helper and then on to the parent's handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            AppLog.info2("BaseActivity", getClass().getSimpleName()
                + ", event.getKeyCode() == KeyEvent.KEYCODE_MENU");
            return true;
        }
        KeyEventHelper.handleKeyEvent(keyCode, event, this);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityRecorder.getInstance().add(this);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource id is resolved to its string, so both setTitle overloads pass text on to
        // onTitleChanged.
        onTitleChanged(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        onTitleChanged(title);
    }
}
