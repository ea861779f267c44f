/*
 * Exposes a lifecycle owner and an observable boolean show state.
 */
package com.huawei.educenter;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleProvider {
    LifecycleOwner getLifecycle();

    StateLiveData<Boolean> getShowState();
}
