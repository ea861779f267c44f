/*
 * No-op bind and unbind hooks for a ViewDataBinding; shouldUpdate allows every update unless
 * overridden.
 */
package com.huawei.educenter;

import androidx.databinding.ViewDataBinding;

public abstract class BindingCallback<T extends ViewDataBinding> {
    public void onBind(T binding) {
    }

    public void onUnbind(T binding) {
    }

    public boolean shouldUpdate(T binding) {
        return true;
    }
}
